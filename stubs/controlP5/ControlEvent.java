package controlP5;

/**
 * Stand-in for ControlP5's ControlEvent: handed to the sketch's controlEvent.
 */
public class ControlEvent {
}
