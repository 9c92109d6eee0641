/*
 * Shows a sort-options screen and hands the chosen sort back to the activity that launched it. The
 * radio group is preselected from the sort type in the launching intent, and the "date added"
 * option appears only when the caller asks for it. Tapping save returns the checked radio button
 * id with RESULT_OK, while the home button returns RESULT_CANCELED with no data.
 */
package com.minonia.print.service.fuji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.att.personalcloud.R;
import com.minonia.print.service.fuji.imagepicker.ImagePickerOptions;
import com.minonia.print.service.fuji.imagepicker.ToolbarSetup;

public class CloudPickImagesSortOptions extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verizon_cloud_pick_images_sort_options);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("EXTRA_IMAGE_PICKER_SORT_SHOW_DATE_ADDED",false)){
            findViewById(R.id.radioDateAdded).setVisibility(View.VISIBLE);
        }
        else{
            findViewById(R.id.radioDateAdded).setVisibility(View.GONE);
        }
        // Defaults to -1 when the caller sends no sort type, and RadioGroup.check(-1) clears the
        // selection, so no option starts checked.
        int sortType = intent.getIntExtra("EXTRA_IMAGE_PICKER_SORT_TYPE", -1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.verizon_cloud_toolbar);
        ToolbarSetup.setup(this, toolbar, ImagePickerOptions.options, getString(R.string.sort),
                ImagePickerOptions.options.isReplaceDropShadowWithLine(),
                ImagePickerOptions.options.isTitleCentered());

        RadioGroup sortRadioGroup = (RadioGroup)findViewById(R.id.image_picker_sort_radio);
        // The sort type is used directly as a radio button view id, and save sends back the same
        // kind of id, so caller and screen must agree on these ids.
        sortRadioGroup.check(sortType);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sort_options_buttons, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == android.R.id.home) {
            // The result is set before onBackPressed so that the caller receives RESULT_CANCELED
            // and not whatever result was set before.
            setResult(Activity.RESULT_CANCELED);
            this.onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.sort_options_save) {
            Intent intent = new Intent();

            RadioGroup sortRadioGroup = (RadioGroup)findViewById(R.id.image_picker_sort_radio);
            // Returns -1 when no button is checked, and that -1 is then sent back as the sort
            // type.
            int checkId = sortRadioGroup.getCheckedRadioButtonId();
            intent.putExtra("EXTRA_IMAGE_PICKER_SORT_TYPE", checkId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        // After save, control still falls through to the superclass handler instead of returning
        // true.
        return super.onOptionsItemSelected(item);
    }

}
