package com.jalrovik.common.rxpermission;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * <p>
 * Immutable class that represents a permission status object. It contains the name
 * of the permission, if was granted or not and if the user denied the permission,
 * should show a rationale of the permission.
 */
public class Permission {

  public final String name;

  public final boolean granted;

  public final boolean shouldShowRationale;

  /**
   * Constructor.
   *
   * @param permissions to bind into a single permission
   */
  public Permission(List<Permission> permissions) {
    // Merges a group: the names are joined, granted holds only if every entry is granted, and
    // rationale is set if any entry asks for one.
    this.name = joinNames(permissions);
    this.granted = allGranted(permissions);
    this.shouldShowRationale = anyShouldShowRationale(permissions);
  }

  /**
   * Create a new permission object whose "shouldShowRequestPermissionRationale" is false.
   *
   * @param name of the permission.
   * @param granted indicates if the permission is granted or not.
   */
  public Permission(String name, boolean granted) {
    this(name, granted, false);
  }

  /**
   * Constructor.
   *
   * @param name of the permission.
   * @param granted indicates if the permission is granted or not.
   * @param shouldShowRationale whether a rationale of the permission should be shown.
   */
  public Permission(String name, boolean granted, boolean shouldShowRationale) {
    this.name = name;
    this.granted = granted;
    this.shouldShowRationale = shouldShowRationale;
  }

  /**
   * @param permissions array input.
   * @return true if all permissions are granted.
   */
  private Boolean allGranted(List<Permission> permissions) {
    return Observable.fromIterable(permissions)
        .all(new Predicate<Permission>() {
          @Override
          public boolean test(Permission p) throws Exception {
            return p.granted;
          }
        }).blockingGet();
  }

  /**
   * @param permissions array input.
   * @return the name of all permissions together.
   */
  private String joinNames(List<Permission> permissions) {
    return Observable.fromIterable(permissions).map(new Function<Permission, String>() {
          @Override
          public String apply(Permission p) throws Exception {
            return p.name;
          }
        })
        .collectInto(new StringBuilder(), new io.reactivex.rxjava3.functions.BiConsumer<StringBuilder, String>() {
          @Override
          public void accept(StringBuilder stringBuilder, String s) throws Exception {
            // The first name goes in bare and later ones get a ", " prefix, so names a and b give
            // "a, b".
            if (stringBuilder.length() == 0) {
              stringBuilder.append(s);
            } else {
              stringBuilder.append(", ").append(s);
            }
          }
        })
        .blockingGet().toString();
  }

  /**
   * @param permissions array input.
   * @return true if any permission should show a rationale.
   */
  private Boolean anyShouldShowRationale(List<Permission> permissions) {
    return Observable.fromIterable(permissions)
        .any(new Predicate<Permission>() {
          @Override
          public boolean test(Permission p) throws Exception {
            return p.shouldShowRationale;
          }
        }).blockingGet();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Permission that = (Permission) o;

    if (granted != that.granted) return false;
    if (shouldShowRationale != that.shouldShowRationale) return false;
    // name must be non-null, since both equals and hashCode dereference it.
    return name.equals(that.name);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal permissions hash equally.
    int result = name.hashCode();
    result = 31 * result + (granted ? 1 : 0);
    result = 31 * result + (shouldShowRationale ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Labels the rationale flag with its longer name.
    return "Permission{" +
        "name='" + name + '\'' +
        ", granted=" + granted +
        ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
        '}';
  }
}
