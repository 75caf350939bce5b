// Stand-in for AgentWeb: its global debug switch (off).
package com.just.agentweb;

public class AgentWebConfig {
    public static boolean DEBUG = false;
}
