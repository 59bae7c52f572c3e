package app.evbelia.data

/**
 * Azione risultante per l'aggiunta di una regola di split.
 */
sealed interface SplitPlan {
  data class Exists(val via: String, val source: BypassSource? = null) : SplitPlan
  data class AddDomain(val domain: String) : SplitPlan
  /** Aggiunge il dominio al gruppo indicato. */
  data class AddDomainToGroup(val groupId: String, val groupName: String, val domain: String) : SplitPlan
  data class AddIpGroup(val cidr: String) : SplitPlan
  data class AddApp(val packageName: String, val label: String, val cidr: String? = null) : SplitPlan
  data class EnableService(val id: String, val label: String) : SplitPlan
  /**
   * Inside SplitPlan the bare name Nothing means this object, not kotlin.Nothing, so elsewhere
   * write SplitPlan.Nothing.
   */
  data object Nothing : SplitPlan
}
