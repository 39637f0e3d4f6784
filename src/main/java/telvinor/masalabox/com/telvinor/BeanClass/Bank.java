/*
 * Stores five strings through setters; the class has no getters, so a value once set can only be
 * replaced, and each stays null until its setter runs.
 */
package telvinor.masalabox.com.telvinor.BeanClass;

/**
 * The chef's bank details as MyProfile last received them.
 */
public class Bank {

    private String bankaccountname, bankaccountno, bankname, branch, ifsc;

    public void setBankaccountname(String bankaccountname) {
        this.bankaccountname = bankaccountname;
    }

    public void setBankaccountno(String bankaccountno) {
        this.bankaccountno = bankaccountno;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }
}
