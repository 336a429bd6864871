/*
 * Binds order maps into list rows and drives the order delete flow. getView inflates or reuses a
 * row, keeps its target views in the row tag, and fills them by key; past the key list it shows a
 * pay button and a paid or unpaid icon from payStatus. A row's cancel button starts the delete
 * chain: DeleteClickListener sets orderId and deleteUrl, showDeleteDialog asks, and
 * DeleteConfirmListener runs DeleteOrderTask and removes the row. Fields are package-private so
 * these listener classes can read and write them.
 */
package com.bralazo.che.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bralazo.parking.R;
import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;
import com.bralazo.che.rest.UserCenterOrderMonthCancleRest;
import com.bralazo.che.util.AppConfig;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpStatus;

/**
 * Extends SimpleAdapter to reuse its data list, setViewText and setViewImage while doing its own
 * binding.
 */
public class OrderListAdapter extends SimpleAdapter {

    Context context;
    public static HashMap<Integer, SoftReference<Bitmap>> bitmapCache = new HashMap<Integer, SoftReference<Bitmap>>();
    private int layoutId, layoutResId;
    private String[] fromKeys;
    private int[] toIds;
    private SimpleAdapter.ViewBinder viewBinder;
    private LayoutInflater inflater;
    /**
     * The same list SimpleAdapter receives; DeleteConfirmListener removes from it, so it must
     * support remove.
     */
    List<? extends Map<String, ?>> data;
    /**
     * DeleteClickListener compares this with two page names to choose the delete endpoint.
     */
    String pageName;
    /**
     * orderId and deleteUrl are set just before the dialog opens and read when the delete is
     * confirmed; there is one pair per adapter, so only the last clicked row counts.
     */
    String orderId;
    String deleteUrl;
    /**
     * Passed unchanged to the recharge screen as the "flagIndex" extra.
     */
    int flagIndex = 0;

    /**
     * @param context
     * @param pageName
     * @param data可用于显示的数据
     * @param resId一个layer文件编号，所以条目应该看起来
     * @param from表示数据内容的字符串列表使用
     * @param to要绑定到值(数据)的视图id(必须是TextView)
     */
    public OrderListAdapter(Context context, String pageName, List<? extends Map<String, ?>> data, int resId, String[] from, int[] to, int flagIndex) {
        // The base class gets the same data, so its getCount and getItem see the list bindValues
        // reads.
        super(context, data, resId, from, to);
        this.flagIndex = flagIndex;
        this.data = data;
        this.layoutResId = resId;
        this.layoutId = resId;
        this.fromKeys = from;
        this.toIds = to;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.pageName = pageName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildRow(position, convertView, parent, layoutId);
    }

    private View buildRow(int position, View convertView, ViewGroup parent, int resId) {
        // Only a fresh inflate builds the holder: one view per toIds entry, found once and kept as
        // the row's tag so a reused row skips the lookups; a null entry means the layout lacks
        // that id and is skipped when binding.
        if (convertView == null) {
            convertView = inflater.inflate(resId, parent, false);
            int toLen = toIds.length;
            View[] holder = new View[toLen];
            for (int i = 0; i < toLen; i++) {
                holder[i] = convertView.findViewById(toIds[i]);
            }
            convertView.setTag(holder);
        }
        // The cancel listener is replaced on every bind because a reused row may now stand for a
        // different position.
        Button cancle = (Button) convertView.findViewById(R.id.cancle);
        if (cancle != null) {
            cancle.setOnClickListener(new DeleteClickListener(this, position));
        }
        bindValues(position, convertView);
        return convertView;
    }


    /**
     * The confirm listener gets the same position, so it removes exactly the row whose button was
     * pressed.
     */
    public void showDeleteDialog(int position) {
        new AlertDialog.Builder(context).setTitle("提示")
                .setMessage("您确定删除吗？")
                .setPositiveButton("确定", new DeleteConfirmListener(this, position))
                .setNegativeButton("取消", new CancelDeleteListener(this))
                .show();
    }

    private void bindValues(int position, View view) {
        // A null map returns without touching the views, so they keep whatever they last showed.
        final Map bindData = data.get(position);
        if (bindData == null) {
            return;
        }

        final SimpleAdapter.ViewBinder binder = this.viewBinder;
        final View[] holder = (View[]) view.getTag();
        final String[] from = fromKeys;
        final int[] to = toIds;
        // The loop runs over toIds, not fromKeys: with three keys and five ids, ids 0 to 2 get
        // values, id 3 is the pay button and id 4 the status icon; further ids are ignored.
        final int count = to.length;
        for (int i = 0; i < count; i++) {

            final View v = holder[i];
            if (v != null) {
                if (i <= from.length - 1) {
                    final Object data = bindData.get(from[i]);
                    // A null value binds as empty text, which hides a plain TextView below.
                    String text = data == null ? "" : data.toString();
                    if (text == null) {
                        text = "";
                    }
                    boolean bound = false;
                    if (binder != null) {
                        bound = binder.setViewValue(v, data, text);
                    }

                    if (!bound) {
                        // Checkable and EditText are tested before TextView because CheckBox and
                        // EditText are TextView subclasses and would otherwise take the plain text
                        // branch.
                        if (v instanceof Checkable) {
                            if (data instanceof Boolean) {
                                ((Checkable) v).setChecked((Boolean) data);
                            } else {
                                // A Checkable target requires a Boolean; any other value, null
                                // included, stops the bind with an exception.
                                throw new IllegalStateException(v.getClass().getName() +
                                        " should be bound to a Boolean, not a " + (data == null ? null : data.getClass()));
                            }
                        } else if (v instanceof EditText) {
                            ((EditText) v).setText(text);
                            ((EditText) v).setText(text);
                            if (v.getTag() == null) { // a recycled row keeps the one watcher it has
                                ((EditText) v).addTextChangedListener(new ViewFocusWatcher(this, v));
                            }
                            // The EditText's own tag now holds the row position; the holder array
                            // lives on the row's root, not here.
                            v.setTag(position);
                        } else if (v instanceof TextView) {

                            // Empty text hides the view with GONE so it takes no space, and
                            // non-empty text shows it again, which matters when a hidden view is
                            // reused.
                            if (text.length() == 0) {
                                v.setVisibility(View.GONE);
                            } else {
                                setViewText((TextView) v, text);
                                v.setVisibility(View.VISIBLE);
                            }
                        } else if (v instanceof ImageView) {
                            // An Integer is treated as a drawable resource id by SimpleAdapter's
                            // setViewImage; other types leave the image as it was.
                            if (data instanceof Integer) {
                                setViewImage((ImageView) v, (Integer) data);
                            } else if (data instanceof Bitmap) {
                                setImage((ImageView) v, (Bitmap) data);
                            }
                        } else {
                            // Any other view type cannot be bound and fails the bind.
                            throw new IllegalStateException(v.getClass().getName() + " is not a " +
                                    " view that can be bounds by this SimpleAdapter");
                        }
                    }
                } else if (i == from.length) {
                    if (v instanceof Button) {
                        // The pay button shows only when payStatus contains the R.string.weifu
                        // text; payStatus must be a String or the cast throws.
                        if (bindData.get("payStatus") != null && ((String) bindData.get("payStatus")).contains(context.getResources().getString(R.string.weifu))) {
                            v.setVisibility(View.VISIBLE);
                        } else {
                            v.setVisibility(View.GONE);
                        }
                        // The listener holds the row map itself, so it always sends this row's id
                        // and price.
                        v.setOnClickListener(new RechargeClickListener(this, bindData));
                    }
                } else if (i == from.length + 1) {
                    if (v instanceof ImageView) {
                        if (bindData.get("payStatus") != null) {
                            v.setVisibility(View.VISIBLE);
                            // The icon is chosen by the literal 未付, while the button above tests
                            // R.string.weifu.
                            if (((String) bindData.get("payStatus")).contains("未付")) {
                                ((ImageView) v).setImageResource(R.drawable.icon_not_paying);
                            } else {
                                ((ImageView) v).setImageResource(R.drawable.icon_payment);
                            }
                        } else {
                            // Without a payStatus the icon is hidden.
                            v.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
    }

    /**
     * Shows a bitmap value in the given ImageView.
     *
     * @param v     ImageView to receive an image
     * @param value the bitmap to show
     */
    private void setImage(ImageView v, Bitmap value) {
        v.setImageBitmap(value);
    }

    /**
     * Sends one delete request off the UI thread; the varargs array is cast back to the DTO array
     * type, which holds because DeleteConfirmListener passes exactly that array.
     */
    class DeleteOrderTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... param) {
            return deleteOrder((UserCenterOrderMonthCancleDTO[]) param);
        }

        /**
         * Runs on the UI thread, where the result toast must be shown.
         */
        protected void onPostExecute(Object result) {
            // 显示删除结果
            showResult((Integer) result);
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Integer deleteOrder(UserCenterOrderMonthCancleDTO... dtos) {
            // The REST call returns an HTTP status code; only dtos[0] is sent, to the adapter's
            // deleteUrl with the app's login token.
            int flag = new UserCenterOrderMonthCancleRest().save(deleteUrl, dtos[0], AppConfig.loginToken);

            // Mapping: 200 gives 1, 404 gives 2, and 503 or any other status gives 0.
            Integer result = 0;

            if (HttpStatus.OK.value() == flag) {
                result = 1;
            } else if (HttpStatus.NOT_FOUND.value() == flag) {
                result = 2;
            } else if (HttpStatus.SERVICE_UNAVAILABLE.value() == flag) {
                result = 0;
            }

            return result;
        }

        protected void showResult(Integer result) {
            Log.i("ordertest", "save result:" + result);
            // Only 1 counts as success; 2 from a 404 and 0 both show the failure toast.
            if (result == 1) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();

            } else {
                // 提示删除失败
                Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Prints whether its EditText has focus after each text change; the other two callbacks do
     * nothing.
     */
    public class FocusLoggingWatcher implements TextWatcher {
        private EditText editText;

        public FocusLoggingWatcher(EditText v) {
            editText = v;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editText.isFocused();
            System.out.println("事件afterTextChanged  foucuse:" + editText.isFocused());
        }
    }
}
