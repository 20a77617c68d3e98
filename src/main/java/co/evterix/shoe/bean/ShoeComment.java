package co.evterix.shoe.bean;

/**
 * One entry of the older shoe comment lists (shoe-comment-list, getCommentByPage); the callers pass
 * the lists on without reading their fields.
 */
public class ShoeComment {
}
