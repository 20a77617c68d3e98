/*
 * Adds no members to ProgressView; it only gives sports listeners a distinct type.
 */
package app.loading

interface SportsListener : ProgressView
