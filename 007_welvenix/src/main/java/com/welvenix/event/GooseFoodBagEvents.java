package com.welvenix.event;

/**
 * Game-bus listener object registered by WelveNixMod. The bag's behaviour lives in
 * GooseTalismanBagItem (use, inventory tick, tooltip) and in the network packets, so nothing is
 * left for it to listen to.
 */
public class GooseFoodBagEvents {
}
