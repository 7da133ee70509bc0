// Stand-in for the donation library's screen (see README): it lists the catalog, and with no
// billing service here every choice answers unpaid.
package org.donations;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class DonationsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, DonationsConfiguration.GOOGLE_CATALOG));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Toast.makeText(DonationsActivity.this, "Not paid: no billing service here", Toast.LENGTH_SHORT).show();
			}
		});
		setContentView(list);
	}
}
