package greeting;

/** A class of the example bundle; the example's patch replaces it. */
public class Greeting {

  @Override
  public String toString() {
    return "Hello from the bundle";
  }

}
