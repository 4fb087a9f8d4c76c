/*
 * Caches the name, code and divider views of a country item, each looked up by id once when the
 * holder is built; findViewById returns null for an id the layout lacks.
 */
package app.country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;

/**
 * <p>View holder for a country item: name, code and divider.</p>
 */
public class CountryViewHolder extends RecyclerView.ViewHolder {

    public TextView countryName;

    public TextView countryCode;

    public View divider;

    public CountryViewHolder(View view) {
        super(view);
        countryName = view.findViewById(R.id.tv_country_name);
        countryCode = view.findViewById(R.id.tv_country_code);
        divider = view.findViewById(R.id.v_divider);
    }
}
