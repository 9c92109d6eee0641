/*
 * Shows one radio button per SSO account for DeviceAuthActivity, labelled with the user ID after
 * AccountTypes.removeDummyUserIdDomain. Whether a row is checked comes from the activity's
 * selectedUserInfo, compared with the raw user ID ignoring case. Any change to a row's checked
 * state reports that row's account to the activity's enableContinueButton.
 */
package com.att.astb.lib.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.halox.common.beans.AccountTypes;
import com.att.personalcloud.R;

import java.util.ArrayList;

public class DeviceAuthSelectionAdapter extends RecyclerView.Adapter<DeviceAuthSelectionAdapter.ViewHolder>{

    private DeviceAuthActivity deviceAuthActivity;
    ArrayList<SsoUserInfo> accountList;
    public DeviceAuthSelectionAdapter(ArrayList<SsoUserInfo> listData, DeviceAuthActivity deviceAuthActivity) {
        this.accountList =listData;
        this.deviceAuthActivity = deviceAuthActivity;
    }

    @NonNull
    @Override
    public DeviceAuthSelectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.halo_selection_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceAuthSelectionAdapter.ViewHolder holder, int position) {
        SsoUserInfo userInfo = accountList.get(position);
        String userId=userInfo.getUserId();
        // Only the displayed label has the dummy domain removed; the selection check below
        // compares the unmodified getUserId values.
        userId=AccountTypes.removeDummyUserIdDomain(userInfo.getUserId());

        holder.selection.setText(userId);
        // Fires on any change of state, including being unchecked, and always passes this row's
        // account.
        holder.selection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                deviceAuthActivity.enableContinueButton(userInfo);
            }
        });

        // A row is checked only when the activity has a selected account with a non-empty ID equal
        // to this row's, ignoring case; for example, a selected "User@x" matches a row "user@x".
        if(this.deviceAuthActivity!=null
                && this.deviceAuthActivity.selectedUserInfo!=null
                && !TextUtils.isEmpty(this.deviceAuthActivity.selectedUserInfo.getUserId())
                && this.deviceAuthActivity.selectedUserInfo.getUserId().equalsIgnoreCase(userInfo.getUserId())) {
            holder.selection.setChecked(true);
        }else{
            // Every other row is explicitly unchecked, so a recycled view does not keep the
            // checked state of the row it showed before.
            holder.selection.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return accountList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton selection;

        public ViewHolder(View itemView) {
            super(itemView);
            selection = findRadioButton(itemView);
        }

        /**
         * Depth-first search of the item view tree: returns the view itself if it is a
         * RadioButton, otherwise the first one found among its descendants, or null if there is
         * none.
         */
        private static RadioButton findRadioButton(View view) {
            if (view instanceof RadioButton) {
                return (RadioButton) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton found = findRadioButton(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
