package greeting;

/** A class of the example bundle that no patch names. */
public class Farewell {

  @Override
  public String toString() {
    return "Goodbye from the bundle";
  }

}
