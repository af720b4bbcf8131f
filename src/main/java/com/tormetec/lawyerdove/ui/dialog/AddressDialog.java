/*
 * Shows a bottom sheet where the user picks a province and then one of its cities, and reports the
 * pair to a listener. The constructor loads the whole address file into two index-aligned lists
 * (provinces, and the city list of each). It then drives one RecyclerView through two steps,
 * provinces and cities. The fields mProvince, mCity and mShowingCities hold the state: every
 * redraw goes through showStep, and every tap goes through onItemClick or onClick. Presetting a
 * province or city before showing only changes that state and redraws the list.
 */
package com.tormetec.lawyerdove.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 省市选择框. The user taps a province, then one of its cities, which closes the
 * dialog and reports both; the province step above the list goes back to the provinces. The
 * provinces and cities come from res/raw/address.json (every provincial division of China with
 * its prefecture-level cities; for the four municipalities, their districts).
 */
public final class AddressDialog {

    public interface OnListener {

        /** area is always "": the address data stops at the city. */
        void onSelected(BaseDialog dialog, String province, String city, String area);

        /**
         * Runs when the close view is tapped, after the dialog is dismissed; it is empty by
         * default so a listener may handle only selection.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private final TextView mTitleView;
        private final TextView mCloseView;
        private final TextView mProvinceView;
        private final TextView mCityView;
        private final RecyclerView mListView;
        private final AddressAdapter mAdapter;

        /**
         * Index-aligned with mCities: mCities.get(i) holds the cities of mProvinces.get(i); both
         * are filled once, by readAddresses.
         */
        private final List<String> mProvinces = new ArrayList<>();
        private final List<List<String>> mCities = new ArrayList<>();
        /** The chosen province, -1 while none is. */
        private int mProvince = -1;
        /** The preset city of the chosen province, -1 if none. */
        private int mCity = -1;
        /**
         * True while the list shows cities: it decides whether a row tap picks a province or
         * finishes the dialog, and which step label is in the accent colour.
         */
        private boolean mShowingCities;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);

            mTitleView = findViewById(R.id.tv_address_title);
            mCloseView = findViewById(R.id.tv_address_closer);
            mProvinceView = findViewById(R.id.tv_address_province);
            mCityView = findViewById(R.id.tv_address_city);
            mListView = findViewById(R.id.rv_address_list);

            // The data must be loaded before showProvinces runs, since that hands mProvinces to
            // the adapter.
            readAddresses(context);
            mAdapter = new AddressAdapter(context);
            mAdapter.setOnItemClickListener(this);
            mListView.setAdapter(mAdapter);
            // Taps on the close view and the province step label go to onClick.
            setOnClickListener(mCloseView, mProvinceView);
            // Opens on the province step with nothing chosen, so the city label starts hidden.
            showProvinces();
        }

        private void readAddresses(Context context) {
            // try-with-resources closes the raw stream even when parsing throws.
            try (InputStream in = context.getResources().openRawResource(R.raw.address)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                // Copies the resource in 8192-byte chunks until read returns -1, because the
                // length of the stream is not known in advance.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // The file is decoded as UTF-8 and must be a JSON array of objects, each with a
                // "name" string and a "city" array of strings.
                JSONArray provinces = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < provinces.length(); i++) {
                    JSONObject province = provinces.getJSONObject(i);
                    JSONArray cities = province.getJSONArray("city");
                    List<String> names = new ArrayList<>();
                    for (int j = 0; j < cities.length(); j++) {
                        names.add(cities.getString(j));
                    }
                    // The name and its cities are added together, so a province's index in
                    // mProvinces is always the index of its list in mCities.
                    mProvinces.add(province.getString("name"));
                    mCities.add(names);
                }
            } catch (IOException | JSONException e) {
                // A missing or malformed file makes the Builder constructor throw, so the dialog
                // is never built without data.
                throw new IllegalStateException("cannot read res/raw/address.json", e);
            }
        }

        public Builder setTitle(String title) {
            mTitleView.setText(title);
            return this;
        }

        /**
         * Opens the dialog on this province's cities. A short name is enough ("陕西" finds
         * "陕西省"); an unknown one leaves the province list open.
         */
        public Builder setProvince(String province) {
            // Matching goes through indexOf, so an exact name wins and otherwise the first name
            // starting with the argument is used.
            int index = indexOf(mProvinces, province);
            if (index >= 0) {
                mProvince = index;
                // A city preset for an earlier province would index the wrong city list, so it is
                // cleared.
                mCity = -1;
                showCities();
            }
            return this;
        }

        /** Marks this city of the preset province ("西安" finds "西安市"). */
        public Builder setCity(String city) {
            // Ignored until a province is preset. An unmatched city gives -1, so no row is
            // highlighted and the city label shows the hint.
            if (mProvince >= 0) {
                mCity = indexOf(mCities.get(mProvince), city);
                showCities();
            }
            return this;
        }

        /**
         * Only a province and a city are picked. The address data has no area level, so the
         * dialog always works this way.
         */
        public Builder setIgnoreArea() {
            // Returns the builder unchanged; selection always ends at the city step.
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Returns an exact match first, then the first name that starts with the given text; null
         * or empty returns -1, since an empty prefix would match the first entry. Example: "陕西"
         * has no exact match, but "陕西省".startsWith("陕西") is true, so that index is returned.
         */
        private static int indexOf(List<String> names, String name) {
            if (name == null || name.isEmpty()) {
                return -1;
            }
            int index = names.indexOf(name);
            if (index >= 0) {
                return index;
            }
            // With an ambiguous prefix, the entry that comes first in the file wins.
            for (int i = 0; i < names.size(); i++) {
                if (names.get(i).startsWith(name)) {
                    return i;
                }
            }
            return -1;
        }

        private void showProvinces() {
            mShowingCities = false;
            // The chosen province stays highlighted, so going back shows where the user was.
            showStep(mProvinces, mProvince);
        }

        private void showCities() {
            mShowingCities = true;
            showStep(mCities.get(mProvince), mCity);
        }

        private void showStep(List<String> names, int picked) {
            mAdapter.setData(names, picked);
            // With nothing picked (-1), max(-1, 0) scrolls to the top.
            mListView.scrollToPosition(Math.max(picked, 0));

            String hint = getContext().getString(R.string.address_hint);
            mProvinceView.setText(mProvince >= 0 ? mProvinces.get(mProvince) : hint);
            mCityView.setText(mCity >= 0 ? mCities.get(mProvince).get(mCity) : hint);
            mCityView.setVisibility(mProvince >= 0 ? View.VISIBLE : View.GONE);
            // The step currently on screen is drawn in the accent colour and the other in the
            // plain colour.
            mProvinceView.setTextColor(stepColor(!mShowingCities));
            mCityView.setTextColor(stepColor(mShowingCities));
        }

        private int stepColor(boolean current) {
            return ContextCompat.getColor(getContext(), current ? R.color.color_5B83F7 : R.color.color_1D1E1F);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            if (!mShowingCities) {
                if (position != mProvince) {
                    mCity = -1;
                }
                mProvince = position;
                showCities();
                return;
            }
            // On the city step, the tapped position indexes the chosen province's city list; the
            // dialog is closed before the listener runs, and the area is always "".
            dismiss();
            if (mListener != null) {
                mListener.onSelected(getDialog(), mProvinces.get(mProvince), mCities.get(mProvince).get(position), "");
            }
        }

        @Override
        public void onClick(View v) {
            if (v == mCloseView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            } else if (v == mProvinceView && mShowingCities) {
                showProvinces();
            }
        }
    }

    /** The names of one step, the picked one in the accent colour. */
    private static final class AddressAdapter extends MyAdapter<String> {

        /**
         * The row drawn in the accent colour; -1 highlights none.
         */
        private int mPicked = -1;

        private AddressAdapter(Context context) {
            super(context);
        }

        /**
         * mPicked is set before setData, so the rebinding that setData triggers already colours
         * the new pick.
         */
        private void setData(List<String> names, int picked) {
            mPicked = picked;
            setData(names);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter.ViewHolder {

            private final TextView mNameView;

            private ViewHolder() {
                super(R.layout.address_item);
                mNameView = findViewById(R.id.tv_address_name);
            }

            @Override
            public void onBindView(int position) {
                // Rows are recoloured on every bind, so a recycled view never keeps an old
                // highlight.
                mNameView.setText(getItem(position));
                mNameView.setTextColor(ContextCompat.getColor(getContext(),
                        position == mPicked ? R.color.color_5B83F7 : R.color.color_1D1E1F));
            }
        }
    }
}
