package com.brarano.app.logic.request2;

import java.io.Serializable;

/**
 * Morra (finger guess) round of the in-call game.
 */
public class FingerGuessInfo implements Serializable {

    private static final long serialVersionUID = 7282003116527840185L;
}
