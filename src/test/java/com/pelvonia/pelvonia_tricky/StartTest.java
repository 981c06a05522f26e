package com.pelvonia.pelvonia_tricky;

/** Runs Start with the other tests; Start itself checks that target/screen.png was written. */
public class StartTest extends Start {
}
