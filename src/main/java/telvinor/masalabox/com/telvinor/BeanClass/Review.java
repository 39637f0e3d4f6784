/*
 * Five strings, each null until set and read back by the getters exactly as stored; rating and
 * date are kept as text and never parsed here.
 */
package telvinor.masalabox.com.telvinor.BeanClass;

/**
 * One customer feedback entry as AllCommentsActivity reads it.
 */
public class Review {

    /**
     * AllCommentsAdapter joins these straight into text, so a field left unset shows as "null" in
     * its row.
     */
    private String packagetyp, rating, customerName, date, comments;

    public String getPackagetyp() {
        return packagetyp;
    }

    public void setPackagetyp(String packagetyp) {
        this.packagetyp = packagetyp;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
