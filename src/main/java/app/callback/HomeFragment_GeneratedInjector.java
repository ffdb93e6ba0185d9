package app.callback;

// Injects the dependencies of HomeFragment
public interface HomeFragment_GeneratedInjector {
    /**
     * Fills the given fragment's members in place and returns nothing.
     */
    void injectHomeFragment(HomeFragment fragment);
}
