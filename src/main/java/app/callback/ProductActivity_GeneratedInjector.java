package app.callback;

import co.kr.lorlazo.mainapp.view.ProductActivity;

// Injects the dependencies of ProductActivity
public interface ProductActivity_GeneratedInjector {
    /**
     * Fills the given activity's members in place and returns nothing.
     */
    void injectProductActivity(ProductActivity activity);
}
