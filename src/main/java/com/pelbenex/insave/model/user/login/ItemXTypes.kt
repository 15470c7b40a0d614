package com.pelbenex.insave.model.user.login

// The field types of ItemX; nothing reads into them.
class ImageVersions2X

class ReelMentionX

class SharingFrictionInfoX

class VideoVersionX
