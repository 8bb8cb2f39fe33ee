package com.norlanex.core.listener;

/**
 * What a module's fragment asks of the host that carries it: the host's navigation, under the
 * name the modules use.
 */
public interface IModuleCommunicator extends NavigationListener {
}
