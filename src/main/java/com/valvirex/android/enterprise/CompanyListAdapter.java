/*
 * Shows a list of company responses in a RecyclerView, one text row per entry, with the search
 * keyword highlighted in each name and taps reported to a listener. The owner supplies the list,
 * keyword and listener through setters, and RecyclerView then inflates and binds rows on demand.
 * setCompanies must be called before the adapter is attached, because getItemCount reads the list
 * with no null check.
 */
package com.valvirex.android.enterprise;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.contact.CompanyResponse;
import com.valvirex.android.utils.StringUtils;

import java.util.List;

/**
 * Company name list
 */
public class CompanyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   private List<CompanyResponse> companies;

   private Context context;
   private LayoutInflater inflater;
   private String keyword;
   private OnCompanyClickListener listener;



   public CompanyListAdapter(Context mContext) {
      this.context = mContext;
      this.inflater = LayoutInflater.from(mContext);
   }

   /**
    * The second argument is the value getName returns for the tapped entry, which bindName passes
    * under the name enterpriseId.
    */
   public interface OnCompanyClickListener {
      void onItemClick(int position, String enterpriseId);
   }

   class CompanyViewHolder extends RecyclerView.ViewHolder {

      private TextView nameView;
      private Context context;

      public CompanyViewHolder(View itemView, Context context) {
         super(itemView);
         this.context = context;
         nameView = (TextView) itemView.findViewById(R.id.tv_enterprise_name);
      }
   }

   /**
    * A new click listener is installed on every bind and captures that bind's position and name.
    * The listener field is read at click time, so a listener set after binding still receives
    * taps. The text is a spannable built from the name, the current keyword and the blue highlight
    * color.
    */
   private void bindName(CompanyViewHolder viewHolder, int position) {
      String enterpriseId= companies.get(position).getName();
      viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (listener != null) {
               listener.onItemClick(position, enterpriseId);
            }
         }
      });
      SpannableString spannableString = StringUtils.matcherSearchTitle(this.context.getResources().getColor(R.color.jalrovik_blue), enterpriseId, keyword);
      viewHolder.nameView.setText(spannableString);
   }

   public void setCompanies(List<CompanyResponse> mCompanyResponseList) {
      this.companies = mCompanyResponseList;
   }

   /**
    * Only rows bound after this call use the new keyword; the caller must notify the adapter to
    * restyle rows already shown.
    */
   public void setKeyword(String keyword) {
      this.keyword = keyword;
   }

   public void setListener(OnCompanyClickListener listener) {
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      return companies.size();
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof CompanyViewHolder) {
         bindName((CompanyViewHolder) holder, position);
      }
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View rootView = inflater.inflate(R.layout.enterprise_list_item, parent, false);
      return new CompanyViewHolder(rootView, context);
   }


   /**
    * Returning the position gives every row its own view type, so RecyclerView reuses a holder
    * only for the same position; onCreateViewHolder ignores viewType.
    */
   @Override
   public int getItemViewType(int position) {
      return position;
   }

}
