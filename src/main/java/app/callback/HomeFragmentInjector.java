package app.callback;

// Injects the dependencies of HomeFragment
public interface HomeFragmentInjector {
    /**
     * Fills the given fragment's members in place and returns nothing.
     */
    void injectHomeFragment(HomeFragment fragment);
}
