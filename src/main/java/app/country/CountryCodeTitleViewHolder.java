/*
 * Holds the title TextView of a country code list item, found once by id in the constructor so the
 * adapter can bind text without repeated lookups.
 */
package app.country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;

/**
 * <p>View holder for the country code title.</p>
 */

public class CountryCodeTitleViewHolder extends RecyclerView.ViewHolder {

    public TextView countryCodeTitle;

    public CountryCodeTitleViewHolder(View view) {
        super(view);
        countryCodeTitle = view.findViewById(R.id.tv_country_code_title);
    }
}
