/*
 * Wraps thread, banner, sponsored, ad and onboarding entries each in its own subtype, so one list
 * can hold them all and callers can branch by kind; sorted threads convert through the extension
 * below.
 */
package app.exploration.list

import app.domain.threadlist.ThreadListItem
import app.listbanner.domain.ListBanner

/**
 * Sealed, so a when over the item kinds needs no else branch.
 */
sealed class ExplorationListItem {
    data class ExplorationPepperThreadInList(val item: ThreadListItem) : ExplorationListItem()

    data class ExplorationListBanner(val item: ListBanner) : ExplorationListItem()

    data class ExplorationSponsoredItem(
        val item: app.thread.list.sponsored.SponsoredItem
    ) : ExplorationListItem()

    data class ExplorationAdItem(val item: ads.config.AdItem) : ExplorationListItem()

    data class ExplorationOnboardingCard(val item: OnboardingCard) : ExplorationListItem()
}

/**
 * A sorted thread of the list as an item of the exploration list.
 */
internal fun ThreadListItem.SortedThread.toListItem(): ExplorationListItem =
    ExplorationListItem.ExplorationPepperThreadInList(this)
