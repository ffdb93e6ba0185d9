/*
 * Empty final class with no fields or methods.
 */
package co.kr.lorlazo.mainapp.base;

public final class AppApplication_ComponentTreeDeps {
}
