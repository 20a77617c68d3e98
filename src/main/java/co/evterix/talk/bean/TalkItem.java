package co.evterix.talk.bean;

/**
 * An article as the talk lists hand it out (the same fields as TalkItemNew).
 */
public class TalkItem extends TalkItemNew {
}
