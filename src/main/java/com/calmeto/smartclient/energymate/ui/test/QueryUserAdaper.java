/*
 * Binds a list of found accounts to a RecyclerView, one platform simple_list_item_1 row each,
 * whose text1 shows the uid and name separated by two spaces. The constructor keeps the caller's
 * list reference, so changes the screen makes to that same list show once the adapter is notified.
 */
package com.calmeto.smartclient.energymate.ui.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Accounts found on the test screen: "uid  usr" per row (a row click is handled by the screen).
 */
public class QueryUserAdaper extends RecyclerView.Adapter<QueryUserAdaper.UserHolder> {

    private final Context context;
    private final List<AdminQueryUserRsp.DatBean.UsersBean> users;

    public QueryUserAdaper(Context context, List<AdminQueryUserRsp.DatBean.UsersBean> users) {
        this.context = context;
        // The list may be null; getItemCount then reports 0, so onBindViewHolder never reads it.
        this.users = users;
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserHolder holder, int position) {
        AdminQueryUserRsp.DatBean.UsersBean user = users.get(position);
        // e.g. uid 12 and usr "demo" show "12  demo"; a null usr is shown as the text "null".
        holder.textView.setText(user.getUid() + "  " + user.getUsr());
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        UserHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(android.R.id.text1);
        }
    }
}
