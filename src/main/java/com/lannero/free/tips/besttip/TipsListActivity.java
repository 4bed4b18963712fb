/*
 * Lists every title from the title string array and opens TipsActivity on a tap. The row's
 * position is passed unchanged as the "pos" extra, so the reader must index its tips in the same
 * order as these titles.
 */
package com.lannero.free.tips.besttip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the tips' titles; a tap opens the tips reader at that tip.
 */
public class TipsListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips_list);
		setTitle(R.string.tips);

		ListView listTips = (ListView) findViewById(R.id.listTips);
		listTips.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.title)));
		listTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the position is used, so the view and id arguments may be anything.
				startActivity(new Intent(TipsListActivity.this, TipsActivity.class).putExtra("pos", position));
			}
		});
	}

}
