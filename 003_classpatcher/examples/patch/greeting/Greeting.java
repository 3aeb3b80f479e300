package greeting;

/** The patch of the example bundle's Greeting, put into ./patches as a loose class file. */
public class Greeting {

  @Override
  public String toString() {
    return "Hello from the patch";
  }

}
