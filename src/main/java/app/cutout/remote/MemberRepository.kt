package app.cutout.remote

/**
 * Source of the member page's data. MemberViewModel creates it lazily and hands it to
 * loadMemberDetails, which loads the SKUs through PayRepository.
 */
class MemberRepository
