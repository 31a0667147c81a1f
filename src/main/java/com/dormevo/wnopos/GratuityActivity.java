/*
 * Shows the three gratuity percentages stored in settings and lets the user change one by tapping
 * it. loadGratuities builds the list in settings order, so positions 0 to 2 match the first to
 * third percentage. A tap opens an integer dialog prefilled with that value, and its listener
 * receives the tapped position.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormevo.wnopos.dialog.IntegerWithZeroFieldDialog;

import java.util.ArrayList;
import java.util.List;

public class GratuityActivity extends POSActivity implements
		AdapterView.OnItemClickListener {

	private ListView listView;
	private List<Integer> gratuityPercents;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		setTitle(R.string.prefGratuityTitle);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		loadGratuities();
	}

	/**
	 * Reads the three values from settings each time it is called, so calling it again shows what
	 * is stored at that moment.
	 */
	final void loadGratuities() {
		gratuityPercents = new ArrayList<Integer>();
		gratuityPercents.add(settings.getGratuityPercentage1());
		gratuityPercents.add(settings.getGratuityPercentage2());
		gratuityPercents.add(settings.getGratuityPercentage3());
		listView.setAdapter(new GratuityPercentAdapter(this, gratuityPercents));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // The percentage is turned into text for the dialog; for example, 15 becomes "15".
        String percent = gratuityPercents.get(position) + "";
	    IntegerWithZeroFieldDialog dialog = new IntegerWithZeroFieldDialog(this,
                percent, false);
	    dialog.setTitle(R.string.prefGratuitySummary);
	    // The listener receives the row position, 0 to 2, in the same order as loadGratuities.
	    dialog.setListener(new GratuityPercentListener(this, position));
	    dialog.show();
	}

}
