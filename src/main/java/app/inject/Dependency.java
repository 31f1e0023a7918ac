/*
 * Value object describing one injection point as a DependencyKey plus two int codes: the
 * requirement kind and the injection style. Instances compare and hash by all three fields, so
 * equal descriptions collapse in maps and sets. toString spells both codes out as words.
 */
package app.inject;

public final class Dependency {

  /**
   * Shortcut for the common case of a required dependency that is injected immediately.
   */
  public static Dependency of(Class aInterface) {
    return new Dependency(DependencyKey.of(aInterface), REQUIRED, IMMEDIATE);
  }

  public final DependencyKey key;
  /* Whether the dependency is required, optional or a set. */
  public final int type;
  /**
   * One of IMMEDIATE, VIA_PROVIDER or DEFERRED. toString throws AssertionError for any other
   * value.
   */
  public final int injection;

  /**
   * These are the two named type codes. toString prints every other type value as a set.
   */
  static final int REQUIRED = 1;
  static final int OPTIONAL = 0;

  static final int IMMEDIATE = 0;
  static final int VIA_PROVIDER = 1;
  static final int DEFERRED = 2;

  public Dependency(int type, int injection, Class aInterface) {
    this(DependencyKey.of(aInterface), type, injection);
  }

  public Dependency(DependencyKey key, int type, int injection) {
    this.key = key;
    this.type = type;
    this.injection = injection;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Dependency) {
      Dependency that = (Dependency) o;
      return this.key.equals(that.key) && this.type == that.type && this.injection == that.injection;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts from a large prime and alternates xor and multiply so that key, type and injection
    // each move the result. Overflow simply wraps.
    int h = 1000003;
    h ^= key.hashCode();
    h *= 1000003;
    h ^= type;
    h *= 1000003;
    h ^= injection;
    return h;
  }

  @Override
  public final String toString() {
    String type;
    switch (this.type) {
      case REQUIRED:
        type = "required";
        break;
      case OPTIONAL:
        type = "optional";
        break;
      // Unknown type codes fall through to "set" instead of failing, unlike the injection switch
      // below.
      default:
        type = "set";
        break;
    }

    String injection;
    switch (this.injection) {
      case IMMEDIATE:
        injection = "direct";
        break;
      case VIA_PROVIDER:
        injection = "provider";
        break;
      case DEFERRED:
        injection = "deferred";
        break;
      default:
        throw new AssertionError("Unsupported injection: " + this.injection);
    }

    return "Dependency{"
        + "anInterface="
        + key
        + ", type="
        + type
        + ", injection="
        + injection
        + "}";
  }
}
