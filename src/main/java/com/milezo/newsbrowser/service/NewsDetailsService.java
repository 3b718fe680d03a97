/*
 * Fetches news lists from a server by HTTP POST, reads the whole response body into one string,
 * and turns each element of the JSON object's "List" array into a NewsEntity. getNews loads one
 * request's items, optionally capped at a count. next keeps a page counter across calls, appends
 * it to the address, and moves it back when a request fails so the same page is tried again. The
 * activity supplied at construction is used to prefix relative image paths with the server address
 * from resources.
 */
package com.milezo.newsbrowser.service;

import android.app.Activity;
import android.text.TextUtils;

import com.milezo.newsbrowser.R;
import com.milezo.newsbrowser.bean.NewsEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailsService {
	/**
	 * Source of the server address resource; the no-argument constructor leaves it null.
	 */
	private Activity activity;

	public NewsDetailsService() {

	}

	public NewsDetailsService(Activity activity) {
		this.activity = activity;
	}

	public List<NewsEntity> getNews(String urlAddress) {
		// A num of 0 means no limit, so every item in the array is returned.
		return getNews(urlAddress, 0);
	}

	public List<NewsEntity> getNews(String urlAddress, int num) {
		List<NewsEntity> news = new ArrayList<NewsEntity>();
		// A null or empty address skips the request and yields an empty list.
		if (!TextUtils.isEmpty(urlAddress)) {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpPost httpPost = new HttpPost(urlAddress);
				// 发送POST请求
				HttpResponse response = httpClient.execute(httpPost);
				// 获取返回数据
				StringBuilder builder = new StringBuilder();
				// 读取返回的完整数据
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String nextLine = reader.readLine();
				while (nextLine != null) {
					// readLine drops line breaks, so the body is joined without separators before
					// JSON parsing.
					builder.append(nextLine);
					nextLine = reader.readLine();
				}
				JSONObject json = new JSONObject(builder.toString());
				JSONArray items = json.getJSONArray("List");
				int count = 0;
				// For 12 items: num 0 gives 12, num 5 gives 5, num 20 gives 12; a negative num
				// gives a negative count, so the loop adds nothing.
				if (num == 0) {
					count = items.length();
				} else {
					if (num >= items.length()) {
						count = items.length();
					} else {
						count = num;
					}
				}
				for (int i = 0; i < count; i++) {
					JSONObject item = (JSONObject) items.opt(i);
					NewsEntity news_entity = new NewsEntity();
					news_entity.setNewsId(item.getInt("id"));
					news_entity.setTitle(item.getString("title"));
					news_entity.setSource(item.getString("source"));
					news_entity.setSummary(item.getString("summary"));
					news_entity.setPublishTime(item.getString("displayTime"));
					// getString throws when a key is absent, which ends the loop in the Throwable
					// handler with the items added so far.
					if (item.getString("smallImageUrl") != null
							&& !"".equals(item.getString("smallImageUrl"))) {
						news_entity.setPicOne(activity.getResources()
								.getString(R.string.server_address)
								+ item.getString("smallImageUrl"));
					}
					news_entity.setCommentNum(item.getInt("clicks"));
					// Headline items are marked 1 and all others -1.
					news_entity.setMark((item.getBoolean("headlinesState")) ? 1 : -1);
					news.add(news_entity);
				}
			} catch (IOException e) {
				// All network reading happens before parsing, so an IOException returns an empty
				// list.
				e.printStackTrace();
			} catch (Throwable e) {
				// other failures (e.g. malformed JSON) yield the items read so far
			} finally {
				// Runs on every path so each call's client releases its connections.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return news;
	}

	/**
	 * Starts at 1, so the first next call requests page 2.
	 */
	private int page = 1;

	public List<NewsEntity> next(String urlAddress) {
		page++;
		// For "list?type=3" on the first call this builds "list?type=3&page=2", so the address is
		// expected to carry a query string already.
		String url_string = urlAddress + "&page=" + page;
		List<NewsEntity> news = new ArrayList<NewsEntity>();
		if (!TextUtils.isEmpty(url_string)) {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpPost httpPost = new HttpPost(url_string);
				// 发送POST请求
				HttpResponse response = httpClient.execute(httpPost);
				// 获取返回数据
				StringBuilder builder = new StringBuilder();
				// 读取返回的完整数据
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String nextLine = reader.readLine();
				while (nextLine != null) {
					builder.append(nextLine);
					nextLine = reader.readLine();
				}
				JSONObject json = new JSONObject(builder.toString());
				JSONArray items = json.getJSONArray("List");
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = (JSONObject) items.opt(i);
					NewsEntity news_entity = new NewsEntity();
					news_entity.setNewsId(item.getInt("id"));
					news_entity.setTitle(item.getString("title"));
					news_entity.setSource(item.getString("source"));
					news_entity.setSummary(item.getString("summary"));
					news_entity.setPublishTime(item.getString("displayTime"));
					if (item.getString("smallImageUrl") != null
							&& !"".equals(item.getString("smallImageUrl"))) {
						news_entity.setPicOne(activity.getResources()
								.getString(R.string.server_address)
								+ item.getString("smallImageUrl"));
					}
					news_entity.setCommentNum(item.getInt("clicks"));
					news_entity.setMark((item.getBoolean("headlinesState")) ? 1 : -1);
					news.add(news_entity);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Undoes the increment so a retry asks for the same page.
				page--;
			} catch (Throwable e) {
				// other failures (e.g. malformed JSON) yield no items; the page comes again
				news.clear();
				page--;
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return news;
	}

}
