/*
 * Shows the details of one file as a fullscreen dialog-style screen. The FileDetails parcelable in
 * the "response_singular" intent extra supplies both the title, which is the file name, and the
 * rows, one per entry in its properties map. Each entry becomes a two-key map ("header", "detail")
 * that a SimpleAdapter subclass binds itself, setting the Roboto typeface and the text on both row
 * views. Rows cannot be selected, and the dialog's positive button finishes the activity.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.filedetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import lib.cloud.client.api.model.file.details.FileDetails;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.widget.DialogButtons;
import com.bridato.syncdrive.android.ui.gui.widget.DialogTitle;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class DetailsActivity extends BaseActivity implements View.OnClickListener {
	LayoutInflater inflater;

	TypefaceLoader fontLoader;

	LayoutInflater layoutInflater;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_details_layout);       
        ListView list = (ListView) findViewById(R.id.file_details_list);
        
        //api response that gets passed to the activity
        
        String fileName = ((FileDetails)getIntent().getParcelableExtra("response_singular")).getName();
        
        DialogTitle title = (DialogTitle) findViewById(R.id.dialog_title);
        
        title.setTitle(fileName);
        
        
        //creation of adapter for the list view
        SimpleAdapter adapter;
        
        //list items
        
        List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
        
        Map<String, String> temp;
       
        // The extra is read a second time here, so the intent must carry a FileDetails under
        // "response_singular"; without it both this line and the file-name lookup fail.
        Set<Entry<String, String>> props = ((FileDetails)getIntent().getParcelableExtra("response_singular")).getProperties().entrySet();
        
        // Row order follows the iteration order of the properties map; for example, an entry
        // ("Size", "2 MB") becomes the row header "Size" with the detail "2 MB".
        for(Map.Entry<String, String> entry : props){
        	temp = new HashMap<String, String>();
            temp.put("header", entry.getKey());
            temp.put("detail", entry.getValue());
            listItems.add(temp);
        }
        
        // Only used by the SimpleAdapter constructor; getView below fills both text views itself
        // from the same keys.
        String[] from =  {"header", "detail"};
        int[] to = {R.id.text1, com.facebook.stetho.R.id.text2};
        // The anonymous adapter reads rows through this final reference rather than through the
        // adapter's own data.
        final List<Map<String, String>> tempfinal = listItems;

        adapter = new SimpleAdapter(this, listItems,R.layout.file_details_row, from, to) {

			// Each row is display-only: returning false here and from areAllItemsEnabled makes the
			// list ignore taps and selection.
			@Override
			public boolean isEnabled(int position) {
				return false;
			}

			

			@Override
			public boolean areAllItemsEnabled() {
				return false;
			}



			// A recycled convertView is reused, and only a null one leads to a fresh inflate.
			// Typeface and text are reset on every call, so a reused view never keeps an earlier
			// row's values.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View tempView = convertView;
				if (tempView == null) {
					tempView = inflater.inflate(R.layout.file_details_row, null);
				}
                ((TextView) tempView.findViewById(R.id.text1)).setTypeface(fontLoader.loadTypeface("RobotoRegular.ttf"));
                ((TextView) tempView.findViewById(com.facebook.stetho.R.id.text2)).setTypeface(fontLoader.loadTypeface("RobotoRegular.ttf"));
                ((TextView) tempView.findViewById(R.id.text1)).setText(tempfinal.get(position).get("header").toString());
                ((TextView) tempView.findViewById(com.facebook.stetho.R.id.text2)).setText(tempfinal.get(position).get("detail").toString());
				return tempView;
			}
        };

        list.setAdapter(adapter);
        DialogButtons buttons = (DialogButtons)this.findViewById(R.id.buttons);
        buttons.setPositiveClickListener(this);
        // Applied after the content view is set, so this screen hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

	@Override
	public void onClick(View v) {
		// Only the positive button is wired to this listener, so any click that arrives here
		// closes the screen.
		finish();
		
	}

}
