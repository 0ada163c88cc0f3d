/*
 * Forwards each fragment-attach callback to the host fragment given at construction by calling
 * that fragment's onAttachFragment with the attached fragment.
 */
package unnamed;

public final class FragmentHostListener implements FragmentAttachListener {
    public final androidx.fragment.app.Fragment host;

    public FragmentHostListener(androidx.fragment.app.Fragment host) {
        this.host = host;
    }

    @Override
    public final void onAttachFragment(androidx.fragment.app.Fragment fragment) {
        host.onAttachFragment(fragment);
    }
}
