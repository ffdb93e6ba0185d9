/*
 * Declares the single inject method that Hilt_AppApplication calls on the singleton component.
 */
package co.kr.lorlazo.mainapp.base;

public interface AppApplication_GeneratedInjector {
    void injectAppApplication(AppApplication app);
}
