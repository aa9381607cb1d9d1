/*
 * Reads the saved logins from UserLoginInfodao and lists their names in a PopupWindow as wide as
 * the name field, anchored under it. The adapter works on the list read at opening. A row tap
 * copies its name and password into the two fields and closes the window. The delete icon removes
 * the login from the store and from that list, and closes the window once nothing is left. It
 * returns the window, or null when nothing is stored.
 */
package com.cysavia.huosuapp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvivex.log.T;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.db.UserInfo;
import com.cysavia.huosuapp.db.UserLoginInfodao;

import java.util.List;

/**
 * The drop-down of the accounts stored on this device, under the login screen's user name field.
 * Picking one fills in its name and password; its delete button forgets it.
 */
public class RecordUserPopUtil {

    /**
     * Shows the accounts under etUsername, or says that none is stored. A touch outside the list
     * closes it.
     */
    public static PopupWindow showRecordUserListPop(Context context, final EditText etUsername, final EditText etPassword) {
        final UserLoginInfodao dao = UserLoginInfodao.getInstance(context);
        final List<UserInfo> users = dao.getUserLoginInfo();
        // No logins means no window: a message is shown and null returned.
        if (users.isEmpty()) {
            T.s(context, "没有保存的账号");
            return null;
        }
        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.pop_record_user_pop_util, null);
        // The last argument makes the window focusable, so it takes touches and key presses while
        // open.
        final PopupWindow window = new PopupWindow(listView, etUsername.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return users.size();
            }

            @Override
            public UserInfo getItem(int position) {
                return users.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id.
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Rows are reused when the list offers one, and the clicks are set again for the
                // new row's login each time.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_record_user_pop_util, parent, false);
                }
                final UserInfo user = users.get(position);
                ((TextView) convertView.findViewById(R.id.tv_record_username)).setText(user.username);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name first: changing it clears the password field.
                        etUsername.setText(user.username);
                        // Puts the cursor after the name.
                        etUsername.setSelection(etUsername.getText().length());
                        etPassword.setText(user.password);
                        window.dismiss();
                    }
                });
                ImageView delete = convertView.findViewById(R.id.iv_record_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removed by name from the store and by object from the list the adapter
                        // reads, so the row disappears on the next refresh.
                        dao.deleteUserLoginByName(user.username);
                        users.remove(user);
                        // Deleting the last login closes the window instead of leaving an empty
                        // list.
                        if (users.isEmpty()) {
                            window.dismiss();
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                });
                return convertView;
            }
        });
        window.showAsDropDown(etUsername);
        return window;
    }
}
