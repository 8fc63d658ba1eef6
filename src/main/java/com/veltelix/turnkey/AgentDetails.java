package com.veltelix.turnkey;

import java.io.Serializable;

/**
 * One agent row of the agents card, handed on in Bundles. a is the agent id (-1 for the listing's
 * provider or a participant), b the average rating, c the phone, d the email, e the name, g the
 * website, j the photo path and k the review count. f marks the listing's own agent (promo banner
 * hidden, box checked for good), h an exclusive agent whose row is shown alone.
 */
public class AgentDetails implements Serializable {
    public long a;
    public double b;
    public String c;
    public String d;
    public String e;
    public boolean f;
    public String g;
    public boolean h;
    public int i;
    public String j;
    public int k;
}
