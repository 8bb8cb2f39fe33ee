/*
 * Supplies AIImpl objects by passing an AIReportRepository to SimexServiceModule.provideAiImpl and
 * rejecting a null result. The get method pulls the repository from its Provider on each call,
 * while the static helper takes a repository the caller already holds.
 */
package com.norlanex.simexmodule.data.di;

import com.ai.AIImpl;
import com.norlanex.core.dbhelper.room.AIReportRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * A creation functor for {@link AIImpl}
 */
public final class AIImplFactory implements Provider<AIImpl> {
  private final SimexServiceModule module;

  private final Provider<AIReportRepository> aiReportRepositoryProvider;

  public AIImplFactory(
      SimexServiceModule module, Provider<AIReportRepository> aiReportRepositoryProvider) {
    this.module = module;
    this.aiReportRepositoryProvider = aiReportRepositoryProvider;
  }

  @Override
  public AIImpl get() {
    // Each call asks the module again, so whether instances are shared depends on the module and
    // the repository provider. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAiImpl(aiReportRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link SimexServiceModule#provideAiImpl(AIReportRepository)}. */
  public static AIImpl provideAIImpl(
      SimexServiceModule instance, AIReportRepository aiReportRepository) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideAiImpl(aiReportRepository));
  }
}
