// Stand-in for AgentWeb: the page loader of an AgentWeb.
package com.just.agentweb;

public interface IUrlLoader {
    void reload();
}
