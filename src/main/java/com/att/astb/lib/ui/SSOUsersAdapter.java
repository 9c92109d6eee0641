/*
 * Fills RecyclerView rows with saved single sign-on users. Each row shows the user id with its
 * dummy domain removed, a subtitle of friendly service and group names read from the user's id
 * token, and an avatar picked from those names. The token's JWT payload is decoded, and its
 * "titanSvcLst" JSON and comma-separated "usergroups" are each looked up through
 * RemoteConfigLoader into one list without duplicates. Tapping a row shows its spinner and hands
 * the user and a one-based position to SSOActivity, and a flag shared by all rows then ignores
 * further taps.
 */
package com.att.astb.lib.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonGroupConfig;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonServiceConfig;
import com.att.halox.common.beans.AccountTypes;
import com.att.personalcloud.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SSOUsersAdapter extends RecyclerView.Adapter<SSOUsersAdapter.ViewHolder> {
    private ArrayList<SsoUserInfo> listdata;
    /**
     * Shared by every row and visible within the package: the first accepted tap sets it false, so
     * taps on any row are ignored until something sets it true again.
     */
    boolean isClickable = true;

    private SSOActivity mActivity;

    public SSOUsersAdapter(ArrayList<SsoUserInfo> listdata, SSOActivity activity) {
        this.listdata = listdata;
        mActivity = activity;

    }

    @Override
    public SSOUsersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.halo_selection_item_view, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final copies are made so the anonymous click listener below can capture the position and
        // the user.
        final int position_ = position;
        final SsoUserInfo myListData = listdata.get(position_);
        String userId = myListData.getUserId();
        userId = AccountTypes.removeDummyUserIdDomain(userId);
        LogUtil.LogMe("SSOActivity userid after removal of dummyTokens: " + userId);
        holder.emailID.setText(userId);

        // A recycled holder may still show the spinner from an earlier tap, so every bind hides it
        // again.
        holder.loadingView.setVisibility(View.GONE);


        //use id Token to get subs & services:
        String subs = myListData.getIdToken(); 
        ImageView avatar = holder.avatar;

        TextView text = holder.subTitle;
        // The id token is passed as the parameter named subscriptionCategory; a null or unreadable
        // token leaves the default avatar and a hidden subtitle.
        setServicesAndAvatar(avatar, text, subs);


        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show the spinning progress and notify the activity; further clicks are ignored
                if (isClickable) {
                    holder.loadingView.setVisibility(View.VISIBLE);
                    isClickable = false;
                    // The position is made one-based before it is handed over: tapping the first
                    // row passes 1.
                    mActivity.processUserIDSelection(myListData, position_ + 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }


    /**
     * Looks up the row's child views once in the constructor so binds do not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView emailID;

        TextView subTitle;
        ImageView avatar;
        LinearLayout container;
        LinearLayout loadingView;

        ViewHolder(View itemView) {
            super(itemView);
            emailID = itemView.findViewById(R.id.main_title);
            subTitle = itemView.findViewById(R.id.sub_title);
            avatar = itemView.findViewById(R.id.avatar);
            container = itemView.findViewById(R.id.saveduser_id_holder);
            loadingView = itemView.findViewById(R.id.spin_kit);
        }
    }

    /**
     * Returns an empty list when the token is null or the literal text "null". The two claims are
     * read in separate try blocks, so a bad or missing "titanSvcLst" still lets "usergroups" be
     * read, and service names always come before group names.
     */
    private ArrayList<String> parseIdToken(String idToken) {

        ArrayList<String> friendlyNames = new ArrayList<>();
        JSONObject idTokenPayload;
        try {
            if (null != idToken && !idToken.equals("null")) {

                idTokenPayload = SystemUtil.decodeJwtPayload(idToken);

                try {
                    // getString throws JSONException when the key is absent, so a missing claim
                    // ends up in the catch below rather than failing this null check.
                    if (idTokenPayload.getString("titanSvcLst") != null) {
                        String titanSvcLst = idTokenPayload.getString("titanSvcLst");
                        JSONObject json = new JSONObject(titanSvcLst);
                        friendlyNames = getTitanFriendlyNames(json, friendlyNames);
                    }
                } catch (JSONException e) {
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }
                try {
                    if (idTokenPayload.getString("usergroups") != null) {
                        String usergroups = idTokenPayload.getString("usergroups");
                        // Entries are split on commas and trimmed only later, in
                        // getGroupFriendlyNames, so "a, b" yields the lookups "a" and "b".
                        String[] usergroupsArray = usergroups.split(",");
                        friendlyNames = getGroupFriendlyNames(usergroupsArray, friendlyNames);
                    }
                } catch (JSONException e) {
                    LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            // Catches anything else from decoding the payload, such as a malformed token, and
            // returns whatever names were gathered so far.
            LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
        }

        return friendlyNames;
    }

    private void setServicesAndAvatar(ImageView avatarView, TextView subTitleView, String subscriptionCategory) {
        String subsAndSerFormatted = "";
        ArrayList<String> ret = new ArrayList<String>();
        try {
            ret = parseIdToken(subscriptionCategory);
            for (String s : ret) {
                // A separator is added only after the first name, so ["Wireless","DSL"] becomes
                // "Wireless • DSL".
                if (subsAndSerFormatted.trim().length() > 0) {
                    subsAndSerFormatted = subsAndSerFormatted + " • ";
                }
                subsAndSerFormatted = subsAndSerFormatted + s;
            }

            // The joined text is split again on the bullet to count the names. "Wireless • DSL"
            // gives two parts and avatar_all. A single name has no separator, so ret2[0] is the
            // whole name. An empty string splits into one empty part, which matches nothing below
            // and gets avatar_default.
            String[] ret2 = subsAndSerFormatted.split("•");
            int retLength = ret2.length;

            if (retLength > 1) {
                avatarView.setImageResource(R.drawable.avatar_all);
            } else if (retLength == 1) {
                // Matching ignores case but needs the exact whole name. Several names share one
                // drawable, such as the three internet variants mapping to avatar_internet.
                if (ret2[0].equalsIgnoreCase("U-verse")) {
                    avatarView.setImageResource(R.drawable.avatar_uverse);
                } else if (ret2[0].equalsIgnoreCase("DSL")) {
                    avatarView.setImageResource(R.drawable.avatar_dsl);
                } else if (ret2[0].equalsIgnoreCase("Wireless")) {
                    avatarView.setImageResource(R.drawable.avatar_wireless);
                } else if (ret2[0].equalsIgnoreCase("Wireless Internet")) {
                    avatarView.setImageResource(R.drawable.avatar_internet);
                } else if (ret2[0].equalsIgnoreCase("VoIP")) {
                    avatarView.setImageResource(R.drawable.avatar_voip);
                } else if (ret2[0].equalsIgnoreCase("Internet")) {
                    avatarView.setImageResource(R.drawable.avatar_internet);
                } else if (ret2[0].equalsIgnoreCase("Wireline Home Phone")) {
                    avatarView.setImageResource(R.drawable.avatar_wireless_phone);
                } else if (ret2[0].equalsIgnoreCase("Wireline Phone")) {
                    avatarView.setImageResource(R.drawable.avatar_wireless_phone);
                } else if (ret2[0].equalsIgnoreCase("DIRECTV")) {
                    avatarView.setImageResource(R.drawable.avatar_directv);
                } else if (ret2[0].equalsIgnoreCase("High Speed Internet")) {
                    avatarView.setImageResource(R.drawable.avatar_internet);
                } else if (ret2[0].equalsIgnoreCase("DIRECTV STREAM")) {
                    avatarView.setImageResource(R.drawable.avatar_watchtv);
                } else if (ret2[0].equalsIgnoreCase("Watch TV")) {
                    avatarView.setImageResource(R.drawable.avatar_watchtv);
                } else {
                    avatarView.setImageResource(R.drawable.avatar_default);
                }
            } else {
                avatarView.setImageResource(R.drawable.avatar_default);
            }
        } catch (Exception ex) {
            // Any failure while building the list or choosing the avatar falls back to the default
            // avatar. The subtitle is still set from whatever text was joined before the failure.
            LogUtil.LogMe(ex.getMessage());
            avatarView.setImageResource(R.drawable.avatar_default);
        }

        // A blank subtitle is hidden with GONE, not left as an empty line, so the row collapses to
        // just the title.
        if (subsAndSerFormatted.trim().equalsIgnoreCase("")) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
        }

        subTitleView.setText(subsAndSerFormatted);
    }

    /**
     * Only the first element of the "titanSvc" array is read, and its "svcList" string is treated
     * as comma-separated service codes. A missing key or an empty array leaves parentList
     * unchanged.
     */
    private ArrayList<String> getTitanFriendlyNames(JSONObject titanGroup, ArrayList<String> parentList) {
        try {
            JSONArray titanSvcArray = titanGroup.getJSONArray("titanSvc");

            if (titanSvcArray.length() > 0) {
                JSONObject titanSvc = titanSvcArray.getJSONObject(0);
                String[] svclist = titanSvc.getString("svcList").split(",");
                parentList = getTitanFriendlyNames(svclist, parentList);
            }
        } catch (Exception ex) {
            LogUtil.LogMe("Error reading json: " + ex.getLocalizedMessage());
        }
        return parentList;
    }

    private ArrayList<String> getTitanFriendlyNames(String[] svcList, ArrayList<String> parentList) {
        for (String s : svcList) {
            // A new loader is created for each code, and each code is trimmed first. A null result
            // or a blank friendly name adds nothing, and a name already in the list is not added
            // twice, so two codes mapping to "Internet" give one entry.
            RemoteJsonServiceConfig svc = new RemoteConfigLoader().LoadServiceFriendlyNameFromService(s.trim(), mActivity);

            String svcName = "";
            if (null != svc) {
                svcName = svc.getServiceFriendlyName();
            }
            if (svcName.trim().length() > 0 && !parentList.contains(svcName)) {
                parentList.add(svcName);
            }
        }
        return parentList;
    }

    /**
     * Works the same way as the service lookup but resolves group names. Because it checks the
     * same parentList, a group name equal to a service name already listed is skipped.
     */
    private ArrayList<String> getGroupFriendlyNames(String[] groupsList, ArrayList<String> parentList) {
        for (String s : groupsList) {
            RemoteJsonGroupConfig grp = new RemoteConfigLoader().LoadGroupFriendlyNameFromGroup(s.trim(), mActivity);

            String grpName = "";
            if (null != grp) {
                grpName = grp.getGroupFriendlyName();
            }
            if (grpName.trim().length() > 0 && !parentList.contains(grpName)) {
                parentList.add(grpName);
            }
        }
        return parentList;
    }
}
