/*
 * Inflates comment_row for each feedback entry and binds three text views from the Review at that
 * position; the row count is the size of the list handed in, read on every call.
 */
package telvinor.masalabox.com.telvinor.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.BeanClass.Review;
import telvinor.masalabox.com.telvinor.R;

import java.util.List;

/**
 * One row per feedback entry: the product and its rating, who wrote it and when, and the comments.
 */
public class AllCommentsAdapter extends RecyclerView.Adapter<AllCommentsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied: getItemCount reads the caller's list directly.
     */
    private final List<Review> reviews;

    public AllCommentsAdapter(Context context, List<Review> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.comment_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Review review = reviews.get(position);
        // Two spaces and a star sit between product and rating: a package "Paneer Box" rated "4"
        // shows "Paneer Box  ★ 4", and a null field prints as "null".
        holder.product.setText(review.getPackagetyp() + "  ★ " + review.getRating());
        holder.customer.setText(review.getCustomerName() + ", " + review.getDate());
        holder.comments.setText(review.getComments());
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    /**
     * Looks its three views up once, when the row is inflated, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView product, customer, comments;

        ViewHolder(View itemView) {
            super(itemView);
            product = (TextView) itemView.findViewById(R.id.product);
            customer = (TextView) itemView.findViewById(R.id.customer);
            comments = (TextView) itemView.findViewById(R.id.comments);
        }
    }
}
