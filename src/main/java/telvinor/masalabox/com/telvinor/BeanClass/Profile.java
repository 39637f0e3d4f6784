/*
 * Keeps five profile strings, each null until its setter runs; the class has setters only, so no
 * code here reads them back.
 */
package telvinor.masalabox.com.telvinor.BeanClass;

/**
 * The chef's profile as MyProfile last received it.
 */
public class Profile {

    private String username, usermail, userphone, fssai, image;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsermail(String usermail) {
        this.usermail = usermail;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void setFssai(String fssai) {
        this.fssai = fssai;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
