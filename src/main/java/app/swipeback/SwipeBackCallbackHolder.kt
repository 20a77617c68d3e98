/*
 * Declares an empty marker interface with no members.
 */
package app.swipeback

interface SwipeBackCallbackHolder
