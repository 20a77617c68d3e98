// Stand-in for the router's (GRouter, renamed com.torvador) task base class: a named piece of work whose @RouterField
// fields are filled from the caller's parameters before process runs (TorvaDor.callTask).
package com.torvador;

public abstract class TorvaDorTask {

    public abstract Object process() throws Exception;
}
