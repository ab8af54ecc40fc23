// Stand-in for GridPasswordView's input types: the kind of characters the password cells accept.
package jungly.gridpasswordview;

public enum PasswordType {
    /** Digits only, typed on the number keyboard. */
    NUMBER
}
