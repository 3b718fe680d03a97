/*
 * Checks NewsDetailsService against the stub server: field parsing, count caps, empty results on
 * failure, open file handles, and paging through MainActivity taps; the server is started once per
 * class and serves pages of two.
 */
package com.milezo.newsbrowser.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.milezo.newsbrowser.MainActivity;
import com.milezo.newsbrowser.StartApp;
import com.milezo.newsbrowser.bean.NewsEntity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsServiceTest {
	/**
	 * Must match the port StartApp.serve passes to the server.
	 */
	private static final String URL = "http://localhost:8080/news?type=1";
	private NewsDetailsService service;

	@BeforeClass
	public static void serve() throws Exception {
		StartApp.serve();
	}

	@Before
	public void setUp() {
		service = new NewsDetailsService(Robolectric.setupActivity(Activity.class));
	}

	/**
	 * Joins all eight fields with spaces, so a missing string shows as null and one assert covers
	 * a whole item.
	 */
	private static String fields(NewsEntity n) {
		return n.getNewsId() + " " + n.getTitle() + " " + n.getSource() + " " + n.getSummary() + " "
				+ n.getPublishTime() + " " + n.getPicOne() + " " + n.getCommentNum() + " " + n.getMark();
	}

	@Test
	public void getNewsReadsFirstPage() {
		List<NewsEntity> news = service.getNews(URL);
		assertEquals("1 Storm Daily Rain 12-01 null 12 1", fields(news.get(0)));
		assertEquals("2 Market Post Up 12-02 http://localhost:8080/i/2.png 3 -1", fields(news.get(1)));
		// Counts this process's open descriptors under /proc/self/fd, which works only on Linux,
		// before two more fetches.
		int openFiles = new File("/proc/self/fd").list().length;
		service.getNews(URL);
		service.next(URL);
		// The double overload with delta 1 lets the count differ by one descriptor.
		assertEquals(openFiles, new File("/proc/self/fd").list().length, 1);
	}

	@Test
	public void getNewsCapsCount() {
		assertEquals(1, service.getNews(URL, 1).size());
		assertEquals(2, service.getNews(URL, 2).size());
	}

	@Test
	public void failuresStopReading() {
		// An empty address and an unreachable port give empty lists, not exceptions.
		assertEquals(0, service.getNews("").size());
		assertEquals(0, service.getNews("http://localhost:1/").size());
		// images need an Activity: getNews keeps item 1, next drops item 3 and retries page 2
		NewsDetailsService bare = new NewsDetailsService();
		List<NewsEntity> news = bare.getNews(URL);
		assertEquals(1, news.size());
		assertEquals("Storm", news.get(0).getTitle());
		assertEquals(0, bare.next(URL).size());
		assertEquals(0, bare.next(URL).size());
	}

	@Test
	public void nextPagesOnThroughTaps() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Storm\nMarket\n", StartApp.show(activity, false));
		// With pages of two, the first tap adds page 2 and the second adds page 3, which holds
		// only the fifth line.
		assertEquals("Storm\nMarket\nBridge\nCup\n", StartApp.show(activity, true));
		assertEquals("Storm\nMarket\nBridge\nCup\nLibrary\n", StartApp.show(activity, true));
	}
}
