/*
 * Lists news titles in a single TextView: the first page loads on start, and each tap appends the
 * next page.
 */
package com.milezo.newsbrowser;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.milezo.newsbrowser.bean.NewsEntity;
import com.milezo.newsbrowser.service.NewsDetailsService;

import java.util.List;

public class MainActivity extends Activity {
	private TextView list;
	private NewsDetailsService service;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new TextView(this);
		setContentView(list);
		service = new NewsDetailsService(this);
		url = getString(R.string.server_address) + "news?type=1";
		load(false);
		list.setOnClickListener(v -> load(true));
	}

	private void load(boolean next) {
		// Network calls may not run on the main thread, while views may be touched only there,
		// hence the worker thread and runOnUiThread.
		new Thread(() -> {
			List<NewsEntity> news = next ? service.next(url) : service.getNews(url);
			runOnUiThread(() -> {
				for (NewsEntity item : news) {
					list.append(item.getTitle() + "\n");
				}
			});
		}).start();
	}
}
