/*
 * Declares a public class whose start method has an empty body.
 */
package com.example;

public class Greeter
{
  public void start()
  {
  }
}
