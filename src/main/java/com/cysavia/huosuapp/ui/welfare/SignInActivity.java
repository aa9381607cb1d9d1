/*
 * Loads the sign-in state from the server when the screen opens, and signs in for today when the
 * button is pressed. Both answers carry the same data part, which showInfo turns into the texts,
 * the button state and a month calendar. showInfo keeps that data so OnSignedSuccess can name
 * today's reward. The button is turned off while the request runs and on again if it fails or the
 * server refuses it, while is_today "1" keeps it off.
 */
package com.cysavia.huosuapp.ui.welfare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.SignInListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.signdate.OnSignedSuccess;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 每日签到: the month's calendar with the days already signed, the run of days signed in a row, the
 * K-coin balance and what signing in gives today and tomorrow; the button signs in for today.
 * <p>
 * From the sign-in answer: check_date is today as the server has it ("yyyy-MM-dd"; the calendar
 * shows its month), checked the days of that month signed so far ("1,2,5"), checked_c how many
 * they are, is_today "1" once today is signed.
 */
public class SignInActivity extends MyBaseActivity implements OnSignedSuccess {

    private TextView tvMycoin;
    private TextView tvSums;
    private TextView tvMonth;
    private TextView tvChecked;
    private TextView tvPoint;
    private TextView btnSign;
    private RecyclerView rvCalendar;
    /**
     * The last data part shown, set by showInfo; null until the first answer arrives.
     */
    private SignInListBean.DataBean signData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ((TextView) findViewById(R.id.tv_titleName)).setText("每日签到");
        tvMycoin = (TextView) findViewById(R.id.tv_mycoin);
        tvSums = (TextView) findViewById(R.id.tv_sums);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvChecked = (TextView) findViewById(R.id.tv_checked);
        tvPoint = (TextView) findViewById(R.id.tv_point);
        btnSign = (TextView) findViewById(R.id.btn_sign);
        rvCalendar = (RecyclerView) findViewById(R.id.rv_calendar);
        // Seven columns, one per weekday, so each row of DayAdapter's cells is one week.
        rvCalendar.setLayoutManager(new GridLayoutManager(mContext, 7));
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Off until the answer comes, so that a second tap sends nothing.
                btnSign.setEnabled(false);
                sendSign();
            }
        });
        // Fetches the state right away; the button stays as the layout defines it until the answer
        // comes.
        sendInfo();
    }

    private void sendInfo() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(this).setParams(httpParams).get(AppApi.SIGN_LIST, new HttpJsonCallBackDialog<SignInListBean>() {
            @Override
            public void onDataSuccess(SignInListBean data) {
                // Without a data part, nothing is shown or changed.
                if (data != null && data.getData() != null) {
                    showInfo(data.getData());
                }
            }
        });
    }

    private void sendSign() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(this).setParams(httpParams).post(AppApi.SIGN_IN, new HttpJsonCallBackDialog<SignInListBean>() {
            @Override
            public void onDataSuccess(SignInListBean data) {
                // A 200 code counts as signed in; any other code shows the server's message and
                // lets the user try again.
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        // showInfo runs before OnSignedSuccess, so the toast reads the today_point
                        // of this answer; an answer without data leaves the value from the earlier
                        // list.
                        showInfo(data.getData());
                    }
                    OnSignedSuccess();
                } else {
                    T.s(mContext, data.getMsg());
                    btnSign.setEnabled(true);
                }
            }

            @Override
            public void onJsonSuccess(int code, String msg, String data) {
                super.onJsonSuccess(code, msg, data);
                // The button is enabled again after the base callback has handled the JSON answer.
                btnSign.setEnabled(true);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                // After a network failure the button comes back so the user can retry.
                btnSign.setEnabled(true);
            }
        });
    }

    /**
     * Today is signed: says what it gave and takes the sign-in red dot away.
     */
    @Override
    public void OnSignedSuccess() {
        if (signData != null && !TextUtils.isEmpty(signData.getToday_point())) {
            T.s(mContext, "签到成功，获得" + signData.getToday_point() + "K金");
        } else {
            T.s(mContext, "签到成功");
        }
        HsApplication application = (HsApplication) HsApplication.getInstance();
        if (application.getkCoinRed() != null) {
            // Zeroes the check_rp field of the K-coin red-dot bean the application holds; nothing
            // changes when that bean is not loaded.
            application.getkCoinRed().setCheck_rp(0);
        }
    }

    private void showInfo(SignInListBean.DataBean data) {
        signData = data;
        tvMycoin.setText(orZero(data.getReal_points()));
        tvSums.setText("已连续签到" + orZero(data.getSums()) + "天");
        tvChecked.setText("本月已签到" + orZero(data.getChecked_c()) + "天");
        // Only the exact string "1" counts as signed; null or any other value leaves the button
        // enabled.
        if ("1".equals(data.getIs_today())) {
            btnSign.setText("已签到");
            btnSign.setEnabled(false);
            tvPoint.setText("今日获得" + orZero(data.getToday_point()) + "K金，明日签到可得"
                    + orZero(data.getTomorrow_point()) + "K金");
        } else {
            btnSign.setText("签到");
            btnSign.setEnabled(true);
            tvPoint.setText("今日签到可得" + orZero(data.getToday_point()) + "K金");
        }

        // The calendar's month comes from the server's date, not the phone's, unless check_date is
        // missing or unreadable.
        Calendar today = parseDay(data.getCheck_date());
        // Calendar.MONTH counts from 0, so 1 is added: a value of 0 is shown as 1月.
        tvMonth.setText(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月");
        rvCalendar.setAdapter(new DayAdapter(today, parseDays(data.getChecked())));
    }

    /**
     * The number as it came, "0" when it is missing.
     */
    private static String orZero(String number) {
        // Both null and "" become "0"; any other text is shown as it is, without checking that it
        // is a number.
        return TextUtils.isEmpty(number) ? "0" : number;
    }

    /**
     * check_date as a day; the phone's today when it is missing or not a date.
     */
    private static Calendar parseDay(String date) {
        Calendar day = Calendar.getInstance();
        if (!TextUtils.isEmpty(date)) {
            try {
                day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            } catch (ParseException e) {
                // The calendar is reset to the current time when the text is not a date.
                day = Calendar.getInstance();
            }
        }
        return day;
    }

    /**
     * The signed days of "1,2,5"; parts that are not numbers are left out.
     */
    private static Set<Integer> parseDays(String checked) {
        Set<Integer> days = new HashSet<>();
        if (!TextUtils.isEmpty(checked)) {
            // Example: "1, 2,x,5" gives {1, 2, 5}, since spaces are trimmed and "x" is skipped; a
            // repeated day counts once.
            for (String part : checked.split(",")) {
                try {
                    days.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException e) {
                    // not a day
                }
            }
        }
        return days;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SignInActivity.class);
        context.startActivity(starter);
    }

    /**
     * One month, a week a row from Sunday: blank cells up to the weekday of the 1st, then the days.
     * Signed days are marked red, today is bold.
     */
    static class DayAdapter extends RecyclerView.Adapter<DayAdapter.ViewHolder> {
        private final int blanks;
        private final int days;
        private final int today;
        private final Set<Integer> signed;

        DayAdapter(Calendar today, Set<Integer> signed) {
            // Cloned so that setting the day to the 1st does not change the caller's calendar.
            Calendar first = (Calendar) today.clone();
            first.set(Calendar.DAY_OF_MONTH, 1);
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so a month that starts on a
            // Wednesday (4) gets 3 blank cells.
            this.blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            // The month's length, 28 to 31, taken from the same calendar so that leap years count.
            this.days = today.getActualMaximum(Calendar.DAY_OF_MONTH);
            this.today = today.get(Calendar.DAY_OF_MONTH);
            this.signed = signed;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_day, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Example: with 3 blanks, position 3 is day 1, and position 0 gives day -2, which is a
            // blank.
            int day = position - blanks + 1;
            if (day < 1) {
                holder.tvDay.setText("");
                // The background is reset because holders are reused and one might still be red
                // from a signed day.
                holder.tvDay.setBackgroundColor(Color.TRANSPARENT);
                return;
            }
            holder.tvDay.setText(String.valueOf(day));
            // Set on every bind, so a reused cell does not stay bold.
            holder.tvDay.setTypeface(null, day == today ? Typeface.BOLD : Typeface.NORMAL);
            if (signed.contains(day)) {
                holder.tvDay.setBackgroundColor(0xFFF25A5A);
                holder.tvDay.setTextColor(Color.WHITE);
            } else {
                holder.tvDay.setBackgroundColor(Color.TRANSPARENT);
                holder.tvDay.setTextColor(0xFF333333);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 3 blanks and a 30-day month give 33 cells; the last row may be short.
            return blanks + days;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDay;

            ViewHolder(View view) {
                super(view);
                tvDay = (TextView) view.findViewById(R.id.tv_day);
            }
        }
    }
}
