/*
 * Drives custom views and dialogs under Robolectric inside an Activity. drag() sends a slow
 * synthetic touch gesture, and idle() advances the paused main looper so posted work and scrolls
 * finish before assertions. The list, wheel and picker tests scroll with drag and then check
 * listener calls, scroll offsets or written text. The button and dialog tests set state directly
 * and read back texts, visibility and whether the dialog still shows.
 */
package com.belsarel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsMessage;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belsarel.app.R;
import com.belsarel.dialog.CustomDialog;
import com.belsarel.dialog.RemindInfoDialog;
import com.belsarel.receiver.SMSBroadcastReceiver;
import com.belsarel.util.DialogUtil;
import com.belsarel.view.progressbutton.CircularProgressButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own Activity taken through
     * create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        // Moves the paused main looper 500 ms ahead in virtual time, running posted and delayed
        // work such as scroll settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The user drags a finger from y1 to y2 and lifts it slowly (no fling). */
    private static void drag(View v, float y1, float y2) {
        // One down, ten moves 100 ms apart, each a tenth of the way, then up at 2000 ms, a full
        // second after the last move. For 300 to 200 the moves go 290, 280 ... 200, and the long
        // still pause keeps the release velocity near zero.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y1, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, y1 + (y2 - y1) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, y2, 0));
        idle();
    }

    @Test
    public void myListViewLoadsOnceAtTheBottomUntilLoadComplete() {
        final MyListView list = new MyListView(activity);
        final int[] loads = {0};
        list.setInterface(new MyListView.ILoadListener() {
            public void onLoad() {
                loads[0]++;
            }
        });
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 40; i++) {
            rows.add("店铺" + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(list);
        idle();
        // A drag while the top rows show must not load.
        drag(list, 300, 250);
        assertEquals(0, loads[0]);
        // Jumping to the last row puts the list at its bottom, where an upward drag loads once. A
        // second drag adds nothing until loadComplete, and after that the next drag loads again.
        list.setSelection(39);
        idle();
        drag(list, 300, 200);
        assertEquals(1, loads[0]);
        drag(list, 300, 200);
        assertEquals(1, loads[0]);
        list.loadComplete();
        drag(list, 300, 200);
        assertEquals(2, loads[0]);
    }

    @Test
    public void wheelViewReportsItemIndexPlusOffset() {
        View view = LayoutInflater.from(activity).inflate(R.layout.choice_grade_wheel_view, null);
        WheelView wheel = (WheelView) view.findViewById(R.id.wheel_view_wv);
        final List<Object> selected = new ArrayList<Object>();
        // Offset, selection and items are all set before layout; the listener is attached
        // afterwards.
        wheel.setOffset(2);
        wheel.setSeletion(1);
        wheel.setItems(Arrays.asList("不限", "全无扣分", "6分以下", "12分以下"));
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selected.add(selectedIndex);
                selected.add(item);
            }
        });
        activity.setContentView(view);
        idle();
        // The test treats the wheel's height as five rows.
        int row = wheel.getHeight() / 5;
        // After layout, selection 1 shows as a scroll of one row, and no listener call is made for
        // it.
        assertEquals(row, wheel.getScrollY());
        assertTrue(selected.isEmpty());
        // The finger moves up four rows, which would take the scroll to five rows, past the last
        // item. The wheel settles on "12分以下", list index 3, scrolled 3 rows, and reports 3 +
        // offset 2 = 5.
        drag(wheel, 5 * row, row);
        assertEquals(Arrays.<Object>asList(5, "12分以下"), selected);
        assertEquals(3 * row, wheel.getScrollY());
    }

    @Test
    public void circularProgressButtonKeepsAndShowsItsState() {
        // The attribute gives the button the text "提交". The in-progress, failure and success texts
        // expected below are built from it, and progress 0 restores it.
        CircularProgressButton button = new CircularProgressButton(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "提交").build());
        button.setIndeterminateProgressMode(true);
        button.setProgress(50);
        assertEquals(50, button.getProgress());
        assertEquals("正在提交...", button.getText().toString());
        button.setProgress(-1);
        assertEquals(-1, button.getProgress());
        assertEquals("提交失败", button.getText().toString());
        // Failure also sets a plain colour background, 0xFFFF6363.
        assertEquals(0xFFFF6363, ((ColorDrawable) button.getBackground()).getColor());
        button.setProgress(100);
        assertEquals("提交成功", button.getText().toString());
        button.setProgress(0);
        assertEquals("提交", button.getText().toString());
    }

    @Test
    public void dialogsShowTheirTextsAndRunTheirButtonListeners() {
        final List<String> clicks = new ArrayList<String>();
        CustomDialog custom = new CustomDialog(activity);
        custom.setTitle(R.string.cancel_order);
        custom.setContent("当前版本：1.0");
        custom.setOKButton(R.string.btn_ok, new View.OnClickListener() {
            public void onClick(View v) {
                clicks.add("ok");
            }
        });
        custom.show();
        assertEquals("取消订单", ((TextView) custom.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("当前版本：1.0", ((TextView) custom.findViewById(R.id.dialog_content)).getText().toString());
        // Only the OK button was set, so cancel is GONE. Clicking OK runs the listener but leaves
        // the dialog showing; a listener has to dismiss it itself.
        assertEquals(View.GONE, custom.findViewById(R.id.dialog_btn_cancel).getVisibility());
        custom.findViewById(R.id.dialog_btn_ok).performClick();
        assertEquals(Arrays.asList("ok"), clicks);
        assertTrue(custom.isShowing());

        final MyDialogView dialog = new MyDialogView(activity, R.style.MyDialog, R.layout.remind_information_dialog);
        // getCustomView exposes the inflated layout, so button listeners can be wired before show.
        TextView ok = (TextView) dialog.getCustomView().findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());

        RemindInfoDialog remind = new RemindInfoDialog(activity);
        // The three texts are for in progress, failure and success. The first shows at once with
        // OK disabled, and after DIALOG_STATUS_SUCCESS the third shows and OK closes the dialog.
        remind.setContent("正在提交", "提交失败", "提交成功");
        remind.show();
        TextView info = (TextView) remind.findViewById(R.id.remind_dialog_info);
        assertEquals("正在提交", info.getText().toString());
        assertFalse(remind.findViewById(R.id.btn_ok).isEnabled());
        remind.setDialogStatus(RemindInfoDialog.DIALOG_STATUS_SUCCESS);
        assertEquals("提交成功", info.getText().toString());
        remind.findViewById(R.id.btn_ok).performClick();
        assertFalse(remind.isShowing());
    }

    @Test
    public void smsReceiverHandsOnTheCodeFromTheMessage() {
        SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();
        activity.registerReceiver(receiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        SmsMessage.SubmitPdu submit = SmsMessage.getSubmitPdu(null, "10690000", "您的验证码是482913，请勿告诉他人。", false);
        // The new array's first byte stays 0 and the encoded message is copied after it, so the
        // received PDU starts with a zero-length service-centre address.
        byte[] pdu = new byte[submit.encodedMessage.length + 1];
        System.arraycopy(submit.encodedMessage, 0, pdu, 1, submit.encodedMessage.length);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu});
        // This first broadcast arrives before any listener is set; it must not fail and is not
        // passed on later, which is why only one code is expected.
        activity.sendBroadcast(sms);
        idle();
        final List<String> codes = new ArrayList<String>();
        receiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            public void onReceived(String message) {
                codes.add(message);
            }
        });
        activity.sendBroadcast(sms);
        idle();
        // Only the digits of the code reach the listener, not the whole message.
        assertEquals(Arrays.asList("482913"), codes);
    }

    @Test
    public void pickerDialogWritesThePickedItem() {
        TextView text = new TextView(activity);
        DialogUtil.getPickerViewDialog(activity, Arrays.asList("1年", "2年", "3年", "4年", "5年"), "经营年限", text);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        View picker = shadowOf(dialog).getView();
        // Dragging up by a seventh of the picker's height from the middle is taken as one row. The
        // negative button then writes the item on show into the TextView.
        float mid = picker.getHeight() / 2f;
        drag(picker, mid, mid - picker.getHeight() / 7f);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("4年", text.getText().toString());
    }
}
