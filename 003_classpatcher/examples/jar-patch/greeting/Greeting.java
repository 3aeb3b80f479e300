package greeting;

/** Another patch of Greeting, which the test puts into a jar in ./patches. */
public class Greeting {

  @Override
  public String toString() {
    return "Hello from the jar patch";
  }

}
