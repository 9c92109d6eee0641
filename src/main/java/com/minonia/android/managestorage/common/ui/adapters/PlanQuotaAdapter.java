/*
 * Turns a list of DataPlan entries into storage plan rows. The constructor keeps the caller's
 * list, the same instance the ArrayAdapter gets, and getView and isEnabled read it by position.
 * getView inflates or reuses a row and caches its children in a PlanViewHolder tag. It then colors
 * the row by selection and fills the add-on, title, price and description text. Last, it measures
 * title and price to choose between a one-line and a two-line layout. The row of the current plan
 * reports itself as disabled.
 */
package com.minonia.android.managestorage.common.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.minonia.android.managestorage.common.ui.model.DataPlan;
import com.minonia.mobilecomponents.android.common.ux.contracts.FontProvider;

import java.util.ArrayList;

import unnamed.CollectionUtils;

/**
 * Turns off lint's check that format placeholders match their arguments, which applies to the
 * free-trial string formatted with two arguments in getView.
 */
@SuppressLint("StringFormatMatches")
public final class PlanQuotaAdapter extends ArrayAdapter<DataPlan>  {

    /**
     * Positions passed to getView and isEnabled must lie within this list's size, since both call
     * get on it directly.
     */
    private final ArrayList<DataPlan> plans;
    private final int layoutResId;

    /**
     * Compared with DataPlan.getSize(): a selected plan below this value shows the downgrade
     * layout. It is set to 200 in the constructor.
     */
    private long threshold;

    /**
     * Taken from the Activity, so the inflated rows use the activity's theme.
     */
    private final LayoutInflater layoutInflater;
    private final Resources resources;
    private final FontProvider typefaceProvider;

    /**
     * Keeps a row's child views so a reused row needs no new findViewById lookups; it is stored as
     * the row view's tag.
     */
    public static final class PlanViewHolder {
        public TextView description;
        TextView title;
        TextView price;
        TextView titleLong;
        TextView priceLong;
        TextView addOnText;
        View planLayout;
        View titlePriceLayoutNormal;
        View titlePriceLayoutLong;
        View downgradeLayout;
        View addOnContainer;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public PlanQuotaAdapter(Context context, ArrayList dataPlans, FontProvider provider) {
        super(context, R.layout.manage_storage_quota_item, dataPlans);
        layoutResId = R.layout.manage_storage_quota_item;
        plans = dataPlans;
        threshold = 200;
        layoutInflater = ((Activity) context).getLayoutInflater();
        resources = context.getResources();
        this.typefaceProvider = provider;
    }

    /**
     * A row is enabled only when its plan is not the current one.
     */
    @Override
    public final boolean isEnabled(int position) {
        return !plans.get(position).getCurrent();
    }

    /**
     * Returning false makes the list ask isEnabled for each row, since the current plan's row is
     * disabled.
     */
    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PlanViewHolder holder;
        // New row: inflate it without attaching it to the parent, because the list attaches it.
        // Then look up each child once.
        if (convertView == null) {
            convertView = layoutInflater.inflate(layoutResId, parent, false);

            holder = new PlanViewHolder();
            holder.title = convertView.findViewById(R.id.txtTitle);
            holder.price = convertView.findViewById(R.id.txtPrice);
            holder.titleLong = convertView.findViewById(R.id.txtTitleLong);
            holder.priceLong = convertView.findViewById(R.id.txtPriceLong);
            holder.description = convertView.findViewById(R.id.txtDescription);
            holder.titlePriceLayoutLong = convertView.findViewById(R.id.titlePriceLayoutLong);
            holder.titlePriceLayoutNormal = convertView.findViewById(R.id.titlePriceLayoutNormal);
            holder.planLayout = convertView.findViewById(R.id.planLayout);
            holder.downgradeLayout = convertView.findViewById(R.id.downgradeLayout);
            holder.addOnContainer = convertView.findViewById(R.id.addOnContainer);
            holder.addOnText = convertView.findViewById(R.id.addOnText);

            convertView.setTag(holder);
        } else {
            // A reused row still carries the previous plan's text and visibility, which is why the
            // steps below set them again for this plan.
            holder = (PlanViewHolder) convertView.getTag();
        }

        DataPlan plan = plans.get(position);

        //Customize plan layout
        boolean isSelected = plan.getSelected();

        //Customing downgrade layout and background color
        if(isSelected) {
            // setBackground on the next line replaces this color, so a selected row ends up with
            // the drawable.
            holder.planLayout.setBackgroundColor(resources.getColor(R.color.manage_storage_selected_plan_color));
            //Set background image to selected plan
            holder.planLayout.setBackground(resources.getDrawable(R.drawable.manage_storage_shape_plan_selected));
            //Show downgradeLayout if needed.
            //Set downgrade layout color.
            if(!plan.getContactsOnly() && plan.getSize() < threshold) {
                // Shown only for a selected plan that is not contacts-only and is under the
                // threshold. For example, size 100 passes because 100 < 200.
                holder.downgradeLayout.setVisibility(View.VISIBLE);
                holder.downgradeLayout.setBackgroundColor(resources.getColor(R.color.manage_storage_unselected_plan_color));
            }
        } else {
            holder.planLayout.setBackgroundColor(resources.getColor(R.color.manage_storage_unselected_plan_color));
            holder.downgradeLayout.setVisibility(View.GONE);
        }

        //Customing addon description layout
        if(TextUtils.isEmpty(plan.getAddOnDescription())) {
            // TextUtils.isEmpty treats both null and "" as no add-on.
            holder.addOnContainer.setVisibility(View.GONE);
        } else {
            //Add addon and show
            holder.addOnContainer.setVisibility(View.VISIBLE);
            // Prefixes a bullet and a space, so "Extra" becomes "• Extra".
            String addOnStr = "\u2022 "+plan.getAddOnDescription();
            holder.addOnText.setText(addOnStr);
        }

        //Set the text color and typeface for the plan title and price
        holder.title.setTextColor(resources.getColor(R.color.manage_storage_plan_title_price_color));
        holder.title.setTypeface(typefaceProvider.getTypeface());

        holder.price.setTextColor(resources.getColor(R.color.manage_storage_plan_title_price_color));
        holder.price.setTypeface(typefaceProvider.getTypeface());

        // Apply strikethrough styles
        if (plan.getUiNameStrikethrough() != null && !plan.getUiNameStrikethrough().isEmpty()) {
            // The title is the old name, a space and the new name, with strikethrough and gray on
            // the old name only. For example, "Basic" and "Plus" give "Basic Plus", with spans
            // over 0..5.
            int uiNameStrikethroughLength = plan.getUiNameStrikethrough().length();
            String planNameString = plan.getUiNameStrikethrough() + " " + plan.getUiName();
            SpannableString title = new SpannableString(planNameString);
            title.setSpan(
                new StrikethroughSpan(), 0, uiNameStrikethroughLength,
                Spannable.SPAN_INTERMEDIATE
            );
            title.setSpan(
                new ForegroundColorSpan(Color.GRAY), 0, uiNameStrikethroughLength, 0
            );
            holder.title.setText(title);
        } else {
            holder.title.setText(plan.getUiName());
        }

        // Apply strikethrough styles
        if (plan.getUiChargeStrikethrough() != null && !plan.getUiChargeStrikethrough().isEmpty()) {
            // The charge must be non-null here because its length is read. With "$9.99" and
            // "Free", the text is "$9.99 Free". Span 0..5 gets strikethrough and the strikethrough
            // color, and 6..10 is red, since the +1 skips the space.
            int uiNameStrikethroughLength = plan.getUiChargeStrikethrough().length();
            int uiChargeLength = plan.getUiCharge().length();
            int startFreeTextOffset = uiNameStrikethroughLength + 1;
            int endFreeTextOffset = startFreeTextOffset + uiChargeLength;
            String planChargeString = plan.getUiChargeStrikethrough() + " " + plan.getUiCharge();

            SpannableString price = new SpannableString(planChargeString);
            price.setSpan(
                new StrikethroughSpan(), 0, uiNameStrikethroughLength,
                Spannable.SPAN_INTERMEDIATE
            );
            price.setSpan(
                new ForegroundColorSpan(
                    resources.getColor(R.color.manage_storage_text_price_strikethrough)
                ), 0, uiNameStrikethroughLength, Spannable.SPAN_INTERMEDIATE
            );
            price.setSpan(
                new ForegroundColorSpan(
                    resources.getColor(R.color.manage_storage_text_price_red)
                ), startFreeTextOffset, endFreeTextOffset, 0
            );
            holder.price.setText(price);
        } else if (plan.getUiCharge() != null && !plan.getUiCharge().isEmpty()) {
            holder.price.setText(plan.getUiCharge());
            holder.price.setTextColor(resources.getColor(R.color.manage_storage_plan_title_price_color));
        } else {
            // With no charge, the price is blanked and hidden.
            holder.price.setText("");
            holder.price.setVisibility(View.GONE);
        }


        holder.title.setVisibility(View.VISIBLE);
        // Price visibility is set again from the charge alone, whatever the branch above did.
        if(plan.getUiCharge() != null && !plan.getUiCharge().isEmpty()){
            holder.price.setVisibility(View.VISIBLE);
        }else{
            holder.price.setVisibility(View.GONE);
        }

        holder.titlePriceLayoutNormal.setVisibility(View.VISIBLE);

        String description = "";

        if(plan.getUiDescription() != null && !plan.getUiDescription().isEmpty()){
            description = plan.getUiDescription();
        }

        final String charge = plan.getUiCharge();
        final String trialPeriod = plan.getTrialPeriod();
        // The free-trial text is appended only when both a trial period and a charge exist. The
        // string resource receives them in that order.
        if (!TextUtils.isEmpty(trialPeriod) && !TextUtils.isEmpty(charge)) {
            description = CollectionUtils.newStringBuilder(description)
                    .append(resources.getString(R.string.dynamic_free_trial_text, trialPeriod, charge))
                    .toString();
        }

        if(description != null && !description.isEmpty()){
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(description);
        }else{
            holder.description.setVisibility(View.GONE);
        }

        // A spec of 0 is MeasureSpec.UNSPECIFIED, so each view reports its natural width, not the
        // width the row will give it.
        holder.price.measure(0, 0);
        holder.title.measure(0, 0);
        holder.planLayout.measure(0, 0);

        // If the two natural widths together reach the row's width, the long layout is used. For
        // example, 180 + 120 >= 280 splits title and price onto separate lines.
        if (holder.price.getMeasuredWidth() + holder.title.getMeasuredWidth() >= holder.planLayout.getMeasuredWidth()) {
            // Title and price are too long, split them into two lines
            holder.titleLong.setText(holder.title.getText());

            holder.title.setVisibility(View.GONE);

            if(plan.getUiCharge() != null && !plan.getUiCharge().isEmpty()){
                // getText returns the text set above, spans included, so the strikethrough and
                // colors carry over.
                holder.priceLong.setText(holder.price.getText());
                holder.priceLong.setVisibility(View.VISIBLE);
            }else{
                holder.priceLong.setVisibility(View.GONE);
            }

            holder.price.setVisibility(View.GONE);

            holder.titlePriceLayoutNormal.setVisibility(View.GONE);
            holder.titleLong.setVisibility(View.VISIBLE);
            holder.titlePriceLayoutLong.setVisibility(View.VISIBLE);
        } else {
            // One-line case: hide the long views and show the normal layout, resetting whatever a
            // reused row had.
            holder.titleLong.setVisibility(View.GONE);
            holder.priceLong.setVisibility(View.GONE);

            holder.titlePriceLayoutLong.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);

            if(plan.getUiCharge() != null && !plan.getUiCharge().isEmpty()) {
                holder.price.setVisibility(View.VISIBLE);
            }else{
                holder.price.setVisibility(View.GONE);
            }

            holder.titlePriceLayoutNormal.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
